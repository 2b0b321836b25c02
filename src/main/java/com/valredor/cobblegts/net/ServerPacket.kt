/*
 * Contract for payloads that run logic on the server for the sending player.
 */
package com.valredor.cobblegts.net

import net.minecraft.server.level.ServerPlayer

interface ServerPacket {
    fun handleServer(player: ServerPlayer?)
}
