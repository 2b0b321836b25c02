// Stand-in for Cobblemon's main object and its sounds.
package com.cobblemon.mod.common

import com.cobblemon.mod.common.api.storage.PokemonStoreManager
import com.cobblemon.mod.common.util.cobblemonResource
import net.minecraft.sounds.SoundEvent

object Cobblemon {
    val storage = PokemonStoreManager()
}

object CobblemonSounds {
    val PC_CLICK = SoundEvent(cobblemonResource("pc.click"))
}
