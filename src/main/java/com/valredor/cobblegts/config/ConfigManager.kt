/*
 * Loads the GTS settings from gts-config.json inside configDir and keeps them in memory for the
 * config property. If the file is missing, loadConfig writes a pretty-printed default file. Any
 * exception while loading is logged and replaced by in-memory defaults. loadConfig must run before
 * config is read.
 */
package com.valredor.cobblegts.config

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valredor.cobblegts.CobbleGts
import java.io.FileReader
import java.io.FileWriter
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.use

class ConfigManager(val configDir: Path) {
    private val gson: Gson = GsonBuilder().setPrettyPrinting().create()
    val configFile = configDir.resolve("gts-config.json")
    private var _config: GtsConfig? = null
    
    /**
     * Throws until loadConfig has assigned _config at least once.
     */
    val config: GtsConfig
        get() = _config ?: throw IllegalStateException("Configuration not loaded")
    
    fun loadConfig() {
        try {
            // Creating the directory first lets saveConfig open the file for writing on the first
            // run.
            Files.createDirectories(configDir)
            
            if (!Files.exists(configFile)) {
                _config = createDefaultConfig()
                // saveConfig catches and logs its own errors, so a failed write never reaches the
                // catch below.
                saveConfig()
                CobbleGts.LOGGER.info("Created default gts configuration")
            } else {
                FileReader(configFile.toFile()).use { reader ->
                    _config = gson.fromJson(reader, GtsConfig::class.java)
                }
                CobbleGts.LOGGER.info("Loaded gts configuration")
            }
        } catch (e: Exception) {
            CobbleGts.LOGGER.error("Failed to load gts configuration", e)
            // The defaults exist only in memory here, and the unreadable file stays on disk
            // unchanged.
            _config = createDefaultConfig()
        }
    }
    
    private fun saveConfig() {
        try {
            FileWriter(configFile.toFile()).use { writer ->
                gson.toJson(_config, writer)
            }
        } catch (e: Exception) {
            CobbleGts.LOGGER.error("Failed to save gts configuration", e)
        }
    }
    
    private fun createDefaultConfig(): GtsConfig {
        return GtsConfig()
    }
}
