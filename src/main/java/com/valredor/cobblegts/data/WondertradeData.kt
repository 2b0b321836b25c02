/*
 * Keeps one stored Pokemon and per-player cooldown end times as world saved data, reached through
 * a static instance that initHelper loads or creates under "cobblegts_wondertrade". putOnCooldown
 * and storePokemon change it and mark it dirty, the getters read it, and save and load move both
 * values to and from NBT.
 */
package com.valredor.cobblegts.data

import com.cobblemon.mod.common.pokemon.Pokemon
import net.minecraft.core.HolderLookup
import net.minecraft.core.RegistryAccess
import net.minecraft.nbt.CompoundTag
import net.minecraft.server.MinecraftServer
import net.minecraft.world.level.saveddata.SavedData
import java.time.Instant

class WondertradeData : SavedData() {

    companion object {
        var INSTANCE: WondertradeData? = null
        var REGISTRY_ACCESS: RegistryAccess? = null

        fun putOnCooldown(uuid: String) {
            // Stores an end time 300 seconds after now, in epoch seconds. A repeat call restarts
            // the cooldown.
            INSTANCE!!.cooldowns.putLong(uuid, (Instant.now().epochSecond + 300))
            INSTANCE!!.setDirty()
        }

        fun storePokemon(pokemonToTrade: Pokemon) {
            INSTANCE!!.storedPokemon = pokemonToTrade
            INSTANCE!!.setDirty()
        }

        fun create(): WondertradeData {
            return WondertradeData()
        }

        fun load(tag: CompoundTag): WondertradeData {
            val data = create()
            data.storedPokemon = Pokemon.loadFromNBT(REGISTRY_ACCESS!!, tag.get("storedPokemon") as CompoundTag)
            data.cooldowns = tag.getCompound("cooldowns")
            return data
        }

        fun initHelper(server: MinecraftServer) {
            // Set before computeIfAbsent because load needs it to rebuild the stored Pokemon.
            REGISTRY_ACCESS = server.registryAccess()
            INSTANCE = server.overworld().dataStorage.computeIfAbsent(
                type(),
                "cobblegts_wondertrade"
            )
            INSTANCE!!.setDirty()
        }

        fun type(): SavedData.Factory<WondertradeData> {
            return SavedData.Factory({ create() }, {tag, lookupProvider ->
                load(tag)
            }, null)
        }

        /**
         * Returns seconds left, or null if there is no entry or the time has passed. Example: a
         * call at 1000 stores 1300, so at 1100 this returns 200, and at 1300 or later it returns
         * null.
         */
        fun getCooldown(uuid: String): Long? {
            if (INSTANCE!!.cooldowns.contains(uuid)) {
                val time = INSTANCE!!.cooldowns.getLong(uuid)
                val now = Instant.now().epochSecond
                return if (time > now) time - now else null
            }
            return null
        }

        fun getStoredPokemon(): Pokemon {
            return INSTANCE!!.storedPokemon
        }
    }

    /**
     * A new default Pokemon until one is stored or loaded.
     */
    private var storedPokemon: Pokemon = Pokemon()
    private var cooldowns: CompoundTag = CompoundTag()

    override fun save(tag: CompoundTag, registries: HolderLookup.Provider): CompoundTag {
        tag.put("storedPokemon", storedPokemon.saveToNBT(REGISTRY_ACCESS!!, CompoundTag()))

        tag.put("cooldowns", cooldowns)

        return tag
    }
}
