/*
 * Mod entry point: building the object registers two mod-bus listeners, one that runs common setup
 * and one that registers the network payloads.
 */
package com.valredor.cobblegts.neoforge

import com.valredor.cobblegts.CobbleGts
import com.valredor.cobblegts.neoforge.net.NeoForgeNetworkManager
import com.valredor.cobblegts.neoforge.net.NetworkMessages
import net.neoforged.fml.common.Mod
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent
import net.neoforged.fml.loading.FMLPaths
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent
import thedarkcolour.kotlinforforge.neoforge.KotlinModLoadingContext

@Mod("cobblegts")
object NeoForgeCobbleGts {
	init {
		val modBus = KotlinModLoadingContext.get().kEventBus

		modBus.addListener { event: FMLCommonSetupEvent -> initialize(event) }
		modBus.addListener { event: RegisterPayloadHandlersEvent -> NetworkMessages.register(event) }
	}

	fun initialize(event: FMLCommonSetupEvent) {
		// Shared code gets the config directory and a NeoForge-backed network manager, so its
		// packet sends go through PacketDistributor.
		CobbleGts.init(FMLPaths.CONFIGDIR.get(), NeoForgeNetworkManager())
	}
}
