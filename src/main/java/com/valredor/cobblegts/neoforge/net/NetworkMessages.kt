/*
 * Registers the mod's payload types and sends each received payload to its handler on the main
 * thread. Purchase requests go from client to server and listing lists go from server to client.
 * The handle overload is chosen by whether the packet is a ClientPacket or a ServerPacket.
 */
package com.valredor.cobblegts.neoforge.net

import com.valredor.cobblegts.net.ClientPacket
import com.valredor.cobblegts.net.OpenListingsPacket
import com.valredor.cobblegts.net.PurchaseListingPacket
import com.valredor.cobblegts.net.ServerPacket
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent
import net.neoforged.neoforge.network.handling.IPayloadContext

object NetworkMessages {
	fun register(event: RegisterPayloadHandlersEvent) {
		// optional() lets a connection go ahead when the other side lacks this channel.
		val registrar = event.registrar("cobblegts")
			.versioned("1.0.0")
			.optional()

		registrar.playToServer(
			PurchaseListingPacket.PACKET_TYPE,
			PurchaseListingPacket.CODEC
		) { packet, context -> handle(packet, context) }

		registrar.playToClient(
			OpenListingsPacket.PACKET_TYPE,
			OpenListingsPacket.CODEC
		) { packet, context -> handle(packet, context) }
	}

	private fun <T : ClientPacket> handle(packet: T, context: IPayloadContext) {
		// enqueueWork defers the handler to the main game thread rather than running it on the
		// network thread.
		context.enqueueWork { packet.handleClient() }
	}

	private fun <T : ServerPacket> handle(packet: T, context: IPayloadContext) {
		// The cast relies on this overload only serving play-to-server payloads, whose sender is a
		// server player.
		context.enqueueWork { packet.handleServer(context.player() as ServerPlayer) }
	}
}
