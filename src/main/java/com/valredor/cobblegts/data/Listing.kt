/*
 * Describes one GTS listing, a Cobblemon Pokémon offered at a price, and converts it to and from
 * an NBT compound. toNbt and fromNbt use the same keys. The Pokémon is nested under "pokemon"
 * using Cobblemon's own save and load. Both directions need a RegistryAccess for that nested data.
 */
package com.valredor.cobblegts.data

import com.cobblemon.mod.common.pokemon.Pokemon
import net.minecraft.core.RegistryAccess
import net.minecraft.nbt.CompoundTag
import java.util.UUID

/**
 * Price is always read together with currency, a string id whose default here is
 * minecraft:diamond.
 */
data class Listing(
    val id: UUID,
    val sellerId: UUID,
    val sellerName: String,
    val price: Int,
    val currency: String,
    val createdAt: Long,
    val expiresAt: Long,
    val pokemon: Pokemon
) {
    fun toNbt(registryAccess: RegistryAccess): CompoundTag {
        return CompoundTag().apply {
            putUUID("id", id)
            putUUID("sellerId", sellerId)
            putString("sellerName", sellerName)
            putInt("price", price)
            putString("currency", currency)
            putLong("createdAt", createdAt)
            putLong("expiresAt", expiresAt)
            // A new empty CompoundTag receives the Pokémon data, so it sits in its own nested tag
            // instead of mixing with the listing keys.
            put("pokemon", pokemon.saveToNBT(registryAccess, CompoundTag()))
        }
    }
    
    companion object {
        fun fromNbt(registryAccess: RegistryAccess, nbt: CompoundTag): Listing {
            // This CompoundTag getter returns an empty tag for a missing key, and the scalar
            // getters below return zero or empty values in the same case.
            val pokemonNbt: CompoundTag = nbt.getCompound("pokemon")
            val pokemon = Pokemon.loadFromNBT(registryAccess, pokemonNbt)
            
            return Listing(
                id = nbt.getUUID("id"),
                sellerId = nbt.getUUID("sellerId"),
                sellerName = nbt.getString("sellerName"),
                price = nbt.getInt("price"),
                // Older entries may lack a currency; fall back to the default one
                currency = if (nbt.contains("currency")) {
                    nbt.getString("currency")
                } else {
                    "minecraft:diamond"
                },
                createdAt = nbt.getLong("createdAt"),
                expiresAt = nbt.getLong("expiresAt"),
                pokemon = pokemon
            )
        }
    }
}
