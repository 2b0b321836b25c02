package com.valredor.cobblegts

import java.nio.file.Files
import java.nio.file.Path
import org.junit.jupiter.api.Assertions.assertTrue

/**
 * Runs the stand-in host in a new JVM, as the start command does, in the game directory and with
 * the lines a user types; returns all it printed.
 */
fun host(gameDir: Path, vararg lines: String): String {
    // Output goes to a file, not a pipe, so the child never stalls on a full pipe while this side
    // is still writing its input.
    val output = Files.createTempFile("host", ".txt")
    val java = Path.of(System.getProperty("java.home"), "bin", "java").toString()
    // The test's own class path gives the child the mod and the game classes.
    val process = ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "net.minecraft.server.Main", gameDir.toString())
        .redirectErrorStream(true).redirectOutput(output.toFile()).start()
    // Closing the stream ends the input; every line, the last included, ends in a newline.
    process.outputStream.bufferedWriter().use { it.write(lines.joinToString("\n", postfix = "\n")) }
    // No timeout: a host that never exits hangs the test.
    process.waitFor()
    return Files.readString(output)
}

fun writeConfig(gameDir: Path, json: String) {
    Files.createDirectories(gameDir.resolve("config"))
    Files.writeString(gameDir.resolve("config/gts-config.json"), json)
}

/** A player opens the GTS, selects the first listing, presses Purchase, then Yes. */
fun buyFirst(player: String) = arrayOf("$player /gts", "click 100 60", "click 300 185", "click 290 185")

fun assertHas(output: String, vararg texts: String) = texts.forEach { assertTrue(it in output) { "no \"$it\" in:\n$output" } }

/**
 * Counts overlapping matches, so "aa" is found twice in "aaa"; an empty text throws.
 */
fun String.count(text: String) = windowed(text.length).count { it == text }
