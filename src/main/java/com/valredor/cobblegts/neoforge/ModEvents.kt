/*
 * Hooks NeoForge game-bus events into the shared CobbleGts code: server start, command
 * registration and player login are each forwarded with the objects CobbleGts needs.
 */
package com.valredor.cobblegts.neoforge

import com.valredor.cobblegts.CobbleGts
import com.valredor.cobblegts.data.ListingsData
import com.valredor.cobblegts.data.WondertradeData
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.neoforge.event.RegisterCommandsEvent
import net.neoforged.neoforge.event.entity.player.PlayerEvent
import net.neoforged.neoforge.event.server.ServerStartedEvent

@EventBusSubscriber(modid = "cobblegts")
object ModEvents {
	@SubscribeEvent
	fun onServerStart(event: ServerStartedEvent) {
		val server = event.server

		// Both data helpers get the server before CobbleGts.onServerStarted runs, so that call can
		// already use them.
		WondertradeData.initHelper(server)
		ListingsData.initHelper(server)
		CobbleGts.onServerStarted(server)
	}

	@SubscribeEvent
	fun onRegisterCommands(event: RegisterCommandsEvent) {
		CobbleGts.registerCommands(event.dispatcher, event.buildContext, event.commandSelection)
	}

	@SubscribeEvent
	fun onPlayerLogin(event: PlayerEvent.PlayerLoggedInEvent) {
		CobbleGts.onPlayerLogin(event.entity)
	}
}
