/*
 * Handles a client's request to buy a listing. The packet carries only the listing UUID. On the
 * server, handleServer looks up the listing, finds enough currency items in the buyer's inventory
 * and removes them, then places the Pokémon in the party or, failing that, the PC. If placement
 * succeeds, the listing is deleted and the removed stacks go to the seller as earnings; if it
 * fails, the stacks are put back into the inventory. Currency is counted before anything is taken,
 * so a buyer who is short loses nothing. In every outcome the player is sent an OpenListingsPacket
 * with an empty list.
 */
package com.valredor.cobblegts.net

import com.cobblemon.mod.common.Cobblemon
import com.valredor.cobblegts.CobbleGts
import com.valredor.cobblegts.data.ListingsData
import java.util.UUID
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.chat.Component
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack

data class PurchaseListingPacket(
    val listingId: UUID
) : CustomPacketPayload, ServerPacket {
    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = PACKET_TYPE

    companion object {
        val ID: ResourceLocation = ResourceLocation.fromNamespaceAndPath("cobblegts", "purchase_gts_listing")
        val PACKET_TYPE = CustomPacketPayload.Type<PurchaseListingPacket>(ID)

        fun decode(buffer: RegistryFriendlyByteBuf): PurchaseListingPacket {
            return PurchaseListingPacket(buffer.readUUID())
        }

        /**
         * The wire format is a single UUID; encode and decode must write and read the same fields
         * in the same order, so adding a field means changing both.
         */
        val CODEC: StreamCodec<RegistryFriendlyByteBuf, PurchaseListingPacket> =
            StreamCodec.ofMember(PurchaseListingPacket::encode, ::decode)
    }

    fun encode(buffer: RegistryFriendlyByteBuf) {
        buffer.writeUUID(listingId)
    }

    override fun handleServer(player: ServerPlayer?) {
        if (player == null) return;

        CobbleGts.LOGGER.warn(listingId.toString())
        val listing = ListingsData.getListing(listingId)

        var success = false;

        if (listing == null) {
            player.sendSystemMessage(Component.literal("Could not find listing"))
        } else {
            val price = listing.price
            // The listing's currency string is parsed as a registry id to choose which item type
            // counts as payment.
            val item = BuiltInRegistries.ITEM.get(
                ResourceLocation.parse(listing.currency)
            );

            // Only need to subtract cost if buyer is not the seller (lol)
            val removalSlots = ArrayList<RemovalSlot>()
            // A seller buying their own listing pays nothing, so the scan below collects no slots
            // and the purchase goes straight to placement.
            var remainingCost = if (player.uuid == listing.sellerId) 0 else price

            // Slots are checked in index order, and each matching stack gives at most what is
            // still owed; for example, a price of 10 with stacks of 4 then 8 yields (first slot,
            // 4) and (second slot, 6).
            for (i in 0..player.inventory.items.size - 1) {
                if (remainingCost > 0) {
                    val stack = player.inventory.getItem(i);
                    if (stack != null && stack.`is`(item)) {
                        if (stack.count >= remainingCost) {
                            removalSlots.add(RemovalSlot(i, remainingCost))
                            remainingCost = 0;
                        } else {
                            removalSlots.add(RemovalSlot(i, stack.count))
                            remainingCost -= stack.count
                        }
                    }
                }
            }

            // Removals have only been planned at this point, so rejecting here leaves the
            // inventory unchanged.
            if (remainingCost > 0) {
                // Did not finish, not enough in stacks
                player.sendSystemMessage(
                    Component.literal(
                        "You do not have enough currency for this listing (${price} ${listing.currency})"
                    )
                )
            } else {

                // Remove the stacks from the inventory
                val removedStacks = ArrayList<ItemStack>()
                for (removalSlot in removalSlots) {
                    val stack = player.inventory.removeItem(removalSlot.slot, removalSlot.amount);
                    removedStacks.add(stack)
                }

                // Try to put pokemon in party
                val pokemon = listing.pokemon
                val party = Cobblemon.storage.getParty(player);
                // The PC is only tried when the party add reports failure, and the seller is
                // credited only if one of the two adds succeeds.
                if (!party.add(pokemon)) {
                    // Failed to add to party
                    val pc = Cobblemon.storage.getPC(player)
                    if (!pc.add(pokemon)) {
                        // Failed to add to PC
                        player.sendSystemMessage(Component.literal("Failed to add pokemon to either party or PC"))
                        success = false;
                    } else {
                        // Put in PC
                        player.sendSystemMessage(
                            Component.literal(
                                "You bought ${pokemon.species.name} from ${listing.sellerName}. " +
                                        "The pokemon has been sent to your PC."
                            )
                        )
                        success = true;
                    }
                } else {
                    // Put in party
                    player.sendSystemMessage(
                        Component.literal(
                            "You bought ${pokemon.species.name} from ${listing.sellerName}. " +
                                    "The pokemon has been added to your party."
                        )
                    )
                    success = true;
                }

                if (success) {
                    ListingsData.removeListing(listingId)
                    ListingsData.addEarnings(listing.sellerId, removedStacks);
                } else {
                    // Gives back the exact stacks taken earlier, which undoes the payment when the
                    // Pokémon could not be stored.
                    for (stack in removedStacks) {
                        player.inventory.add(stack)
                    }
                }
            }
        }

        // Just send them back into the GTS no matter what
        CobbleGts.network?.sendPacketToPlayer(player, OpenListingsPacket(ArrayList()));
    }

    /**
     * One planned withdrawal: an inventory slot index and how many items to take from it.
     */
    data class RemovalSlot(val slot: Int, val amount: Int);
}
