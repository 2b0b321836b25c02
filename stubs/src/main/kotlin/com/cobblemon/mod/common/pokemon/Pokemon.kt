// Stand-in for Cobblemon's Pokémon: species, level, gender, shininess and whether it may be
// traded. It is saved as its properties text; a short table marks the legendary species.
package com.cobblemon.mod.common.pokemon

import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.api.pokemon.PokemonPropertyExtractor
import net.minecraft.core.RegistryAccess
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.item.ItemStack

enum class Gender { MALE, FEMALE, GENDERLESS }

data class Species(val name: String)

class RenderablePokemon(val species: Species)

class Pokemon {
    var species = Species("Bulbasaur")
    var level = 1
    var gender = Gender.GENDERLESS
    var shiny = false
    var tradeable = true

    /**
     * Only the names in LEGENDARY count here; Cobblemon checks the species' legendary label.
     */
    val isLegendary get() = species.name.lowercase() in LEGENDARY

    /**
     * Always empty: no held item is stored here, unlike Cobblemon.
     */
    fun heldItem(): ItemStack = ItemStack.EMPTY

    fun asRenderablePokemon() = RenderablePokemon(species)

    fun createPokemonProperties(extractor: PokemonPropertyExtractor) = PokemonProperties().also { extractor.extract(this, it) }

    fun copyFrom(other: Pokemon) = apply { other.createPokemonProperties(PokemonPropertyExtractor.ALL).apply(this) }

    fun saveToNBT(registryAccess: RegistryAccess, nbt: CompoundTag) =
        nbt.apply { putString("properties", createPokemonProperties(PokemonPropertyExtractor.ALL).asString(" ")) }

    companion object {
        private val LEGENDARY = setOf("articuno", "zapdos", "moltres", "mewtwo", "lugia", "ho-oh", "kyogre", "groudon", "rayquaza")

        fun loadFromNBT(registryAccess: RegistryAccess, nbt: CompoundTag) = PokemonProperties.parse(nbt.getString("properties")).create()
    }
}
