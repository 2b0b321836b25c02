// The stand-in host: loads the mod as NeoForge would, then runs one server and one client in this
// process, driven by lines read from standard input until "stop" or the end of input.
@file:JvmName("Main")

package net.minecraft.server

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.api.pokemon.PokemonPropertyExtractor
import com.cobblemon.mod.common.api.scheduling.ScheduledTask
import com.cobblemon.mod.common.pokemon.Pokemon
import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.exceptions.CommandSyntaxException
import java.nio.file.FileSystems
import java.nio.file.Files
import java.nio.file.Path
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.commands.CommandBuildContext
import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.Commands
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.fml.common.Mod
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent
import net.neoforged.fml.loading.FMLPaths
import net.neoforged.neoforge.event.RegisterCommandsEvent
import net.neoforged.neoforge.event.entity.player.PlayerEvent
import net.neoforged.neoforge.event.server.ServerStartedEvent
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent
import thedarkcolour.kotlinforforge.neoforge.KotlinEventBus
import thedarkcolour.kotlinforforge.neoforge.KotlinModLoadingContext

fun main(args: Array<String>) {
    // The game's own log settings, whatever the launching JVM set (mvn -q sets error only).
    System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info")
    // The game directory comes from the first argument, else "run"; Minecraft's own Main reads
    // named options instead.
    val gameDir = Path.of(args.firstOrNull() ?: "run")
    FMLPaths.loadAbsolutePaths(gameDir)
    val modBus = KotlinModLoadingContext.get().kEventBus
    val gameBus = KotlinEventBus()
    loadMod(gameBus)
    modBus.post(FMLCommonSetupEvent())
    modBus.post(RegisterPayloadHandlersEvent())

    val server = MinecraftServer(gameDir)
    val dispatcher = CommandDispatcher<CommandSourceStack>()
    gameBus.post(RegisterCommandsEvent(dispatcher, Commands.CommandSelection.DEDICATED, object : CommandBuildContext {}))
    gameBus.post(ServerStartedEvent(server))
    val client = Minecraft.getInstance()

    fun player(name: String) = server.players.getOrPut(name) { ServerPlayer(name) }
    // "NAME /command args" is run by that player, "/command args" by the console.
    fun source(text: String) =
        CommandSourceStack(server, if (text.startsWith("/")) null else player(text.substringBefore(" "))) to text.substringAfter("/")

    for (line in generateSequence(::readLine)) {
        val word = line.substringBefore(" ")
        val rest = line.substringAfter(" ", "")
        val args = rest.split(" ")
        if (word == "stop") break
        try {
            when (word) {
                "" -> {}
                "join" -> gameBus.post(PlayerEvent.PlayerLoggedInEvent(player(rest)))
                "complete" -> source(rest).let { (source, input) -> println(dispatcher.getCompletionSuggestions(input, source).joinToString(" ")) }
                "give" -> ResourceLocation.parse(args[1]).let { id ->
                    if (BuiltInRegistries.ITEM.containsKey(id)) player(args[0]).inventory.add(ItemStack(BuiltInRegistries.ITEM[id], args[2].toInt()))
                    else println("Unknown item ${args[1]}")
                }
                "pokegive" -> {
                    val pokemon = PokemonProperties.parse(rest.substringAfter(" ")).create()
                    Cobblemon.storage.getParty(player(args[0])).add(pokemon) || Cobblemon.storage.getPC(player(args[0])).add(pokemon)
                }
                "show" -> show(player(rest))
                "tick" -> repeat(rest.toInt()) {
                    ScheduledTask.tickAll()
                    client.screen?.tick()
                }
                "click" -> client.screen?.mouseClicked(args[0].toDouble(), args[1].toDouble(), 0)
                "type" -> rest.forEach { client.screen?.charTyped(it, 0) }
                "render" -> client.screen?.render(GuiGraphics(), args[0].toInt(), args[1].toInt(), 0F)
                else -> {
                    val (source, input) = source(line)
                    try {
                        dispatcher.execute(input, source)
                    } catch (e: CommandSyntaxException) {
                        // Only the plain message is shown; Minecraft also styles it and marks
                        // where the input went wrong.
                        source.player?.sendSystemMessage(Component.literal(e.message!!)) ?: println(e.message)
                    } catch (e: Exception) {
                        // Printed to standard output even when a player ran the command; Minecraft
                        // sends its command.failed message to the source instead.
                        println("An unexpected error occurred trying to execute that command ($e)")
                    }
                }
            }
        } catch (e: Exception) {
            println("Could not run \"$line\": $e")
        }
    }
    // Saves only the overworld's saved data; Minecraft's shutdown also saves players, chunks and
    // every level.
    server.overworld().dataStorage.save()
    println("Saved the world")
}

/** As NeoForge finds a mod: the classpath entry with META-INF/neoforge.mods.toml, its @Mod class and its subscribers. */
private fun loadMod(gameBus: KotlinEventBus) {
    val loader = Thread.currentThread().contextClassLoader
    val uri = loader.getResource("META-INF/neoforge.mods.toml")!!.toURI()
    if (uri.scheme == "jar") FileSystems.newFileSystem(uri, emptyMap<String, Any>())
    val toml = Path.of(uri)
    val root = toml.parent.parent
    val modId = Regex("modId\\s*=\\s*\"([^\"]+)\"").find(Files.readString(toml))!!.groupValues[1]
    Files.walk(root).filter { it.toString().endsWith(".class") }.forEach { file ->
        val name = root.relativize(file).toString().removeSuffix(".class").replace(file.fileSystem.separator, ".")
        val type = Class.forName(name, false, loader)
        // The @Mod class is only built, with no constructor arguments; NeoForge can pass it the
        // mod bus, its container and the side.
        if (type.getAnnotation(Mod::class.java)?.value == modId) instance(type)
        // Every subscriber goes on the game bus, whatever its bus and side settings, which
        // NeoForge honours.
        if (type.getAnnotation(EventBusSubscriber::class.java)?.modid == modId) gameBus.register(instance(type))
    }
}

/** A Kotlin object through its INSTANCE, as Kotlin for Forge does; any other class is constructed. */
private fun instance(type: Class<*>): Any =
    runCatching { type.getField("INSTANCE").get(null) }.getOrElse { type.getConstructor().newInstance() }

private fun show(player: ServerPlayer) {
    fun describe(pokemon: Pokemon) = pokemon.createPokemonProperties(PokemonPropertyExtractor.ALL).asString(" ")
    val party = Cobblemon.storage.getParty(player)
    for (slot in 0 until 6) party[slot]?.let { println("party ${slot + 1}: ${describe(it)}") }
    Cobblemon.storage.getPC(player).forEach { println("pc: ${describe(it)}") }
    player.inventory.items.filter { !it.isEmpty }.forEach { println("inventory: $it") }
}
