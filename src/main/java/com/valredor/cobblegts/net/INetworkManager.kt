/*
 * Lets shared code send custom payloads to the server, to a level's players, or to one player,
 * without depending on a loader.
 */
package com.valredor.cobblegts.net

import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer

interface INetworkManager {
    fun sendPacketToServer(packet: CustomPacketPayload)
    fun sendPacketToLevel(level: ServerLevel, packet: CustomPacketPayload)
    fun sendPacketToPlayer(player: ServerPlayer, packet: CustomPacketPayload)
}
