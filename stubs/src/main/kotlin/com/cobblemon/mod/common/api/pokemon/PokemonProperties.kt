// Stand-in for Cobblemon's PokemonProperties: a Pokémon as text such as
// "species=pikachu level=12 shiny=yes gender=male tradeable=no", or with a bare species name.
package com.cobblemon.mod.common.api.pokemon

import com.cobblemon.mod.common.pokemon.Gender
import com.cobblemon.mod.common.pokemon.Pokemon
import com.cobblemon.mod.common.pokemon.Species

fun interface PokemonPropertyExtractor {
    fun extract(pokemon: Pokemon, properties: PokemonProperties)

    companion object {
        val ALL = PokemonPropertyExtractor { pokemon, properties ->
            properties.species = pokemon.species.name.lowercase()
            properties.level = pokemon.level
            properties.shiny = pokemon.shiny
            properties.gender = pokemon.gender
            properties.tradeable = pokemon.tradeable
        }
    }
}

class PokemonProperties {
    var species: String? = null
    var level: Int? = null
    var shiny: Boolean? = null
    var gender: Gender? = null
    var tradeable: Boolean? = null

    fun apply(pokemon: Pokemon) {
        // Any name is taken as a species here, with only its first letter capitalised; Cobblemon
        // looks the name up among its known species.
        species?.let { pokemon.species = Species(it.replaceFirstChar(Char::uppercaseChar)) }
        level?.let { pokemon.level = it }
        shiny?.let { pokemon.shiny = it }
        gender?.let { pokemon.gender = it }
        tradeable?.let { pokemon.tradeable = it }
    }

    fun create() = Pokemon().also { apply(it) }

    fun asString(separator: String = " ") = listOfNotNull(
        species?.let { "species=$it" },
        level?.let { "level=$it" },
        shiny?.let { "shiny=${if (it) "yes" else "no"}" },
        gender?.let { "gender=${it.name.lowercase()}" },
        tradeable?.let { "tradeable=${if (it) "yes" else "no"}" },
    ).joinToString(separator)

    companion object {
        fun parse(text: String) = PokemonProperties().apply {
            for (word in text.split(" ").filter { it.isNotEmpty() }) {
                val value = word.substringAfter("=")
                // A word without "=" is always the species here, so a bare "shiny" names a
                // species, whereas Cobblemon reads it as the shiny flag.
                when (if ("=" in word) word.substringBefore("=") else "species") {
                    "species" -> species = value.lowercase()
                    "level" -> level = value.toInt()
                    "shiny" -> shiny = value in setOf("yes", "true")
                    "gender" -> gender = Gender.valueOf(value.uppercase())
                    "tradeable" -> tradeable = value in setOf("yes", "true")
                }
            }
        }
    }
}
