// Stand-in for Cobblemon's PC search: passes the Pokémon whose species name holds the text.
package com.cobblemon.mod.common.api.storage.pc.search

import com.cobblemon.mod.common.pokemon.Pokemon

class Search(private val text: String) {
    fun passes(pokemon: Pokemon) = pokemon.species.name.contains(text, ignoreCase = true)
}
