/*
 * Registers the /gts command tree with Brigadier and handles its three branches. A bare /gts sends
 * the player an OpenListingsPacket holding an empty list. /gts claim moves the player's stored
 * earnings into their inventory. /gts sell <slot> <price> turns a party Pokemon into a listing
 * that lasts 48 hours. Sell and claim read and write through ListingsData, and sell also reads the
 * currency and listing cap from CobbleGts.config.
 */
package com.valredor.cobblegts.command

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.api.storage.party.PartyPosition
import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.arguments.IntegerArgumentType
import com.mojang.brigadier.context.CommandContext
import com.valredor.cobblegts.CobbleGts
import com.valredor.cobblegts.data.Listing
import com.valredor.cobblegts.data.ListingsData
import com.valredor.cobblegts.net.OpenListingsPacket

import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.ArrayList
import java.util.UUID

import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.Commands
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.ItemStack

object GtsCommand {
    fun register(dispatcher: CommandDispatcher<CommandSourceStack>) {
        dispatcher.register(Commands.literal("gts")
            .then(Commands.literal("sell")
                .then(Commands.argument("slot", IntegerArgumentType.integer(1, 6))
                    .suggests{ _, builder ->
                        for (i in 1..6) {
                            // All six slots are suggested whether or not they hold a Pokemon.
                            builder.suggest(i)
                        }
                        return@suggests builder.buildFuture()
                    }
                    .then(Commands.argument("price", IntegerArgumentType.integer(0))
                        .executes(this::executeSell)
                    )
                )
            )
            .then(Commands.literal("claim")
                .executes(this::executeClaim)
            )
            .executes(this::executeGts)
        )
    }

    private fun executeGts(context: CommandContext<CommandSourceStack>) : Int {
        if(!context.source.isPlayer) {
            return 0
        }
        // If the network is null nothing is sent, and 1 is still returned.
        CobbleGts.network?.sendPacketToPlayer(context.source.player ?: return 1, OpenListingsPacket(ArrayList()))
        return 1
    }

    private fun executeClaim(context: CommandContext<CommandSourceStack>) : Int {
        if(!context.source.isPlayer) {
            return 0
        }
        val server = context.source.server
        val player = context.source.player ?: return 1

        // These are the item stacks owed to this player from their sales.
        val earnings =ListingsData.unclaimedEarnings(player.uuid)
        if(earnings.isNotEmpty()) {
            val failedGives = ArrayList<ItemStack>()
            earnings.forEach {
               // Stacks that were not fully placed in the inventory are collected, so they can be
               // kept as earnings.
               if(!player.inventory.add(it)) failedGives.add(it)
            }
            if(failedGives.isNotEmpty()) {
                player.sendSystemMessage(Component.literal("Claimed partial earnings, make sure you have space in your inventory."))
            } else {
                player.sendSystemMessage(Component.literal("Successfully claimed all earnings"))
            }
            // Items that did not fit remain as unclaimed earnings
            ListingsData.updateEarnings(player.uuid, failedGives)
        } else {
            player.sendSystemMessage(Component.literal("You don't have anything to claim at the moment"))
        }

        return 1
    }

    private fun executeSell(context: CommandContext<CommandSourceStack>) : Int {
        // Converts the slot to a party index, so argument 1 becomes index 0.
        val slot = IntegerArgumentType.getInteger(context, "slot") - 1
        val price = IntegerArgumentType.getInteger(context, "price")

        // The configured currency must parse as a resource location and, as checked below, name a
        // registered item.
        val currency = ResourceLocation.parse(CobbleGts.config!!.config.currency)
        val player = context.source.player ?: return 0
        val party = Cobblemon.storage.getParty(player)
        val pokemon = party[slot]
        if (pokemon == null) {
            player.sendSystemMessage(Component.literal("Party slot is empty"))
            return 0
        }
        if (!BuiltInRegistries.ITEM.containsKey(currency)) {
            player.sendSystemMessage(Component.literal("Invalid Currency"))
            return 0
        }
        player.sendSystemMessage(Component.literal("Attempting to sell ${pokemon.species.name}"))
        // Fewer than two occupied slots means the chosen Pokemon is the only one, so selling it
        // would leave the party empty.
        if (party.occupied() < 2) {
            player.sendSystemMessage(Component.literal("Sale failed: Party would be empty"))
            return 0
        }
        if (!pokemon.tradeable) {
            player.sendSystemMessage(Component.literal("Sale failed: Pokemon is not tradable"))
            return 0
        }
        // The listing is built before the cap check. Both timestamps are epoch milliseconds, and
        // expiry is set 48 hours after creation.
        val listing = Listing(
            id = UUID.randomUUID(),
            sellerId = player.uuid,
            sellerName = player.name.string,
            price = price,
            currency =  currency.toString(),
            createdAt = Instant.now().toEpochMilli(),
            expiresAt = Instant.now().plus(48, ChronoUnit.HOURS).toEpochMilli(),
            pokemon = pokemon
        )
        // A null result counts as no listings. Only this seller's listings count toward the cap.
        val listings = ListingsData.listings() ?: ArrayList()
        val playerListings = listings.count { it.sellerId == player.uuid }

        // For example, with maxListings 3 and three existing listings, the sale is refused; 1 is
        // still returned.
        if(playerListings >= CobbleGts.config!!.config.maxListings) {
            player.sendSystemMessage(Component.literal("You have reached the maximum number of listings"))
        } else {
            // The listing is stored only if the Pokemon actually left the party, so the same
            // Pokemon never sits in both places.
            if (party.remove(PartyPosition(slot))) {
                ListingsData.addListing(listing)
            }
        }
        return 1
    }
}
