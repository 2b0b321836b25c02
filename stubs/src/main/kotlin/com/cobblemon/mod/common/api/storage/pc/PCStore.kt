// Stand-in for Cobblemon's PC: 30 boxes of 30 Pokémon.
package com.cobblemon.mod.common.api.storage.pc

import com.cobblemon.mod.common.pokemon.Pokemon

class PCStore : Iterable<Pokemon> {
    private val stored = mutableListOf<Pokemon>()

    fun add(pokemon: Pokemon) = stored.size < 30 * 30 && stored.add(pokemon)

    override fun iterator() = stored.iterator()
}
