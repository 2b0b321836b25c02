// Stand-in for Cobblemon's text helpers: the stand-in host draws no styles.
package com.cobblemon.mod.common.api.text

import net.minecraft.network.chat.MutableComponent

fun MutableComponent.bold() = this
