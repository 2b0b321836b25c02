/*
 * Persists marketplace listings and each player's unclaimed item earnings as world saved data,
 * reached through a single static instance. initHelper must run first: it records the registry
 * access and loads or creates the "cobblegts" data from overworld storage. The companion helpers
 * then read and change the instance's list and map, calling setDirty so the game writes the data
 * on its next save. save turns listings and item stacks into NBT, and load rebuilds them.
 */
package com.valredor.cobblegts.data

import com.cobblemon.mod.common.Cobblemon
import net.minecraft.core.HolderLookup
import net.minecraft.core.RegistryAccess
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag
import net.minecraft.nbt.Tag
import net.minecraft.server.MinecraftServer
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.saveddata.SavedData
import java.util.UUID

class ListingsData : SavedData() {

    companion object {
        /**
         * Set only by initHelper. Before then, helpers using safe calls do nothing or return null,
         * while helpers using !! throw.
         */
        var INSTANCE: ListingsData? = null

        var REGISTRY_ACCESS: RegistryAccess? = null


        fun addListing(listing: Listing?) {
            INSTANCE?.activeListings?.add(listing!!)
            INSTANCE?.setDirty()
        }

        fun removeListing(id: UUID?) {
            INSTANCE?.activeListings?.removeIf { it.id == id }
            INSTANCE?.setDirty()
        }

        fun getListing(id: UUID?): Listing? {
            INSTANCE?.let {
                for (listing in it.activeListings) {
                    if (listing.id == id) {
                        return listing
                    }
                }
            }
            return null
        }

        fun listings(): MutableList<Listing>? {
            return INSTANCE?.activeListings
        }

        /**
         * Returns each listing created before the expire timestamp to its seller's PC and removes
         * it. A listing whose PC add returns false stays listed. Removals are collected and done
         * after the loop, since removing while iterating the list would throw. Example: with
         * listings created at 100 and 300 and expire 200, only the first is returned, giving 1 if
         * its add succeeds.
         */
        fun expireListings(expire: Long): Int {
            var count = 0
            val toRemove = mutableListOf<Listing>()
            for (listing in INSTANCE!!.activeListings) {
                if (listing.createdAt < expire) {
                    val pc = Cobblemon.storage.getPC(listing.sellerId, REGISTRY_ACCESS!!)
                    if (pc.add(listing.pokemon)) {
                        toRemove.add(listing)
                        count++
                    }
                }
            }

            INSTANCE!!.activeListings.removeAll(toRemove)
            INSTANCE!!.setDirty()
            return count
        }

        /**
         * Appends to the player's existing list, otherwise stores the given list itself, so later
         * changes to the caller's list show up in the earnings.
         */
        fun addEarnings(player: UUID, stacks: MutableList<ItemStack>) {
            val earnings = INSTANCE!!.unclaimedEarnings
            if (earnings.containsKey(player)) {
                earnings[player]?.addAll(stacks)
            } else {
                earnings[player] = stacks
            }
            INSTANCE!!.setDirty()
        }

        fun updateEarnings(player: UUID, stacks: MutableList<ItemStack>) {
            INSTANCE!!.unclaimedEarnings[player] = stacks
            INSTANCE!!.setDirty()
        }

        fun unclaimedEarnings(player: UUID): MutableList<ItemStack> {
            // A player with no entry gets a new empty list that is not put in the map, so adding
            // to it stores nothing.
            return INSTANCE!!.unclaimedEarnings.getOrDefault(player, mutableListOf())
        }

        fun hasEarnings(player: UUID): Boolean {
            // An entry holding an empty list, as updateEarnings can leave, counts as no earnings.
            return INSTANCE!!.unclaimedEarnings.containsKey(player) &&
                    INSTANCE!!.unclaimedEarnings[player]?.isNotEmpty() == true
        }

        fun create(): ListingsData {
            return ListingsData()
        }

        fun load(tag: CompoundTag, lookupProvider: HolderLookup.Provider): ListingsData {
            val data = create()

            // Entries of any type other than a compound are skipped. Load relies on
            // REGISTRY_ACCESS, which initHelper sets first.
            tag.getList("listings", Tag.TAG_COMPOUND).forEach {
                data.activeListings.add(Listing.fromNbt(REGISTRY_ACCESS!!, it as CompoundTag))
            }

            val earningsTag = tag.getCompound("unclaimedEarnings")
            earningsTag.allKeys.forEach {
                val listTag = earningsTag.getList(it, Tag.TAG_COMPOUND)
                val stacks = mutableListOf<ItemStack>()
                // ItemStack.parse yields an Optional, so a stack that fails to parse makes get()
                // throw and stops the load.
                listTag.forEach {stackTag ->
                    stacks.add(ItemStack.parse(lookupProvider, stackTag).get())
                }
                data.unclaimedEarnings[UUID.fromString(it)] = stacks
            }

            return data
        }

        fun initHelper(server: MinecraftServer) {
            REGISTRY_ACCESS = server.registryAccess()
            INSTANCE = server.overworld().dataStorage.computeIfAbsent(
                type(),
                "cobblegts"
            )
            // Marking the data dirty right away makes the game write it on the next save even if
            // nothing changed.
            INSTANCE?.setDirty()
        }

        fun type(): SavedData.Factory<ListingsData> {
            return SavedData.Factory({ create() }, {tag, lookupProvider ->
                load(tag, lookupProvider)
            }, null)
        }
    }

    private val activeListings : MutableList<Listing> = mutableListOf()
    private val unclaimedEarnings : MutableMap<UUID, MutableList<ItemStack>> = mutableMapOf()
    /**
     * Listings are written with REGISTRY_ACCESS and stacks with the registries passed in. Earnings
     * are keyed by the player's UUID string, which load parses back.
     */
    override fun save(tag: CompoundTag, registries: HolderLookup.Provider): CompoundTag {
        val listingTag = ListTag()
        activeListings.forEach { listingTag.add(it.toNbt(REGISTRY_ACCESS!!)) }
        tag.put("listings", listingTag)

        val earningsTag = CompoundTag()
        unclaimedEarnings.forEach { (player, stacks) ->
            val stackList = ListTag()
            stacks.forEach {
                stackList.add(it.save(registries, CompoundTag()))
            }
            earningsTag.put(player.toString(), stackList)
        }
        tag.put("unclaimedEarnings", earningsTag)

        return tag
    }
}
