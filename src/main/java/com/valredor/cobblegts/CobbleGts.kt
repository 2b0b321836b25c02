/*
 * Holds the mod's global state and server hooks. init stores the network manager, then builds a
 * ConfigManager from the given directory and loads it; the other hooks read these through the
 * nullable config and network fields. registerCommands attaches the wondertrade and GTS command
 * trees. onPlayerLogin tells a player with pending earnings to claim them. onServerStarted
 * schedules a repeating task that turns the configured expiration hours into a cutoff timestamp
 * and hands it to ListingsData.expireListings, so init has to run before that task first fires.
 */
package com.valredor.cobblegts

import com.cobblemon.mod.common.api.scheduling.ScheduledTask
import com.mojang.brigadier.CommandDispatcher
import com.valredor.cobblegts.command.GtsCommand
import com.valredor.cobblegts.command.WondertradeCommand
import com.valredor.cobblegts.config.ConfigManager
import com.valredor.cobblegts.data.ListingsData
import com.valredor.cobblegts.net.INetworkManager
import java.nio.file.Path
import java.time.Instant
import java.time.temporal.ChronoUnit
import net.minecraft.commands.CommandBuildContext
import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.Commands
import net.minecraft.network.chat.Component
import net.minecraft.server.MinecraftServer
import net.minecraft.world.entity.player.Player
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Main mod bootstrap.
 */
object CobbleGts {
    const val MOD_ID = "cobblegts"
    val LOGGER: Logger = LoggerFactory.getLogger(MOD_ID)

    /**
     * Null until init runs; the expiration task dereferences it with !!.
     */
    var config: ConfigManager? = null
    var network: INetworkManager? = null

    fun init(configDir: Path, network: INetworkManager) {
        this.network = network
        // The ConfigManager is created and assigned before loadConfig is called on it.
        this.config = ConfigManager(configDir)
        this.config?.loadConfig()
    }

    fun registerCommands(
        dispatcher: CommandDispatcher<CommandSourceStack>,
        context: CommandBuildContext?,
        commandSelection: Commands.CommandSelection?,
    ) {
        WondertradeCommand.register(dispatcher)
        GtsCommand.register(dispatcher)
    }

    fun onPlayerLogin(player: Player) {
        // Only players for whom ListingsData reports earnings get the reminder; others see nothing
        // at login.
        if (ListingsData.hasEarnings(player.uuid)) {
            player.sendSystemMessage(
                Component.literal("§2[GTS] §rOne or more of your listings sold! Use /gts claim to get your earnings")
            )
        }
    }

    fun onServerStarted(server: MinecraftServer) {
        // Periodic cleanup
        LOGGER.info("Adding listing expiration task")
        // Built with iterations(-1) and an interval of 30.0 × 20.0 = 600.
        ScheduledTask.Builder()
            .iterations(-1)
            .interval(30.0f * 20.0f)
            .execute {
                LOGGER.info("Clearing expired listings")
                val now = Instant.now()
                // Throws if init has not run yet, because config is still null.
                val cfg = config!!.config
                // Cutoff is now minus expirationTimeHours, in epoch milliseconds: with 24
                // configured, a run at noon passes the instant of the previous day's noon.
                val expireTs = now.minus(cfg.expirationTimeHours.toLong(), ChronoUnit.HOURS).toEpochMilli()
                LOGGER.info("Expiring listings for ts: $expireTs")
                // The count returned by expireListings is only logged.
                val removed = ListingsData.expireListings(expireTs)
                LOGGER.info("Removed $removed expired listings")
            }
            .build()
    }
}
