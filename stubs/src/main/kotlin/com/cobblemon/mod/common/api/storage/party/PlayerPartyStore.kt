// Stand-in for Cobblemon's party: six slots that keep their places when one is emptied.
package com.cobblemon.mod.common.api.storage.party

import com.cobblemon.mod.common.pokemon.Pokemon

data class PartyPosition(val slot: Int)

class PlayerPartyStore {
    private val slots = arrayOfNulls<Pokemon>(6)

    operator fun get(index: Int) = slots[index]

    fun occupied() = slots.count { it != null }

    fun add(pokemon: Pokemon): Boolean {
        val free = slots.indexOf(null)
        if (free >= 0) slots[free] = pokemon
        return free >= 0
    }

    fun remove(position: PartyPosition) = (slots[position.slot] != null).also { slots[position.slot] = null }

    fun remove(pokemon: Pokemon) = slots.indexOfFirst { it === pokemon }.let { it >= 0 && remove(PartyPosition(it)) }
}
