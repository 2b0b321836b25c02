// Stand-in for Cobblemon's PokemonStoreManager: each player's party and PC by UUID, kept while the
// host runs, for players who are offline too.
package com.cobblemon.mod.common.api.storage

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore
import com.cobblemon.mod.common.api.storage.pc.PCStore
import java.util.UUID
import net.minecraft.core.RegistryAccess
import net.minecraft.server.level.ServerPlayer

class PokemonStoreManager {
    private val parties = mutableMapOf<UUID, PlayerPartyStore>()
    private val pcs = mutableMapOf<UUID, PCStore>()

    fun getParty(player: ServerPlayer) = parties.getOrPut(player.uuid) { PlayerPartyStore() }

    fun getPC(player: ServerPlayer) = pcs.getOrPut(player.uuid) { PCStore() }

    fun getPC(playerId: UUID, registryAccess: RegistryAccess) = pcs.getOrPut(playerId) { PCStore() }
}
