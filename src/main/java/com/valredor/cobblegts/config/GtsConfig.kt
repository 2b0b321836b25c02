/*
 * GTS settings; these defaults form the file written on first load.
 */
package com.valredor.cobblegts.config

data class GtsConfig(
    val expirationTimeHours: Long = 48L,
    val enableDebugLogging: Boolean = false,
    val maxListings: Int = 20,
    val currency: String = "minecraft:diamond"
)
