/*
 * Implements INetworkManager by handing each send to NeoForge's PacketDistributor, aimed at the
 * server, at the players of one dimension, or at a single player.
 */
package com.valredor.cobblegts.neoforge.net

import com.valredor.cobblegts.net.INetworkManager
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.network.PacketDistributor

class NeoForgeNetworkManager : INetworkManager {
    override fun sendPacketToServer(packet: CustomPacketPayload) = PacketDistributor.sendToServer(packet)
    /**
     * Only players in this level's dimension receive the packet, not every player online.
     */
    override fun sendPacketToLevel(level: ServerLevel, packet: CustomPacketPayload) =
        PacketDistributor.sendToPlayersInDimension(level, packet)
    override fun sendPacketToPlayer(player: ServerPlayer, packet: CustomPacketPayload) {
        PacketDistributor.sendToPlayer(player, packet)
    }
}
