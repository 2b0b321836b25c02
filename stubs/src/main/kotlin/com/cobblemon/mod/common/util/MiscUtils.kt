// Stand-in for Cobblemon's utilities: its resource ids, its language keys, and strings in packets
// as a byte count followed by UTF-8 bytes.
package com.cobblemon.mod.common.util

import net.minecraft.network.FriendlyByteBuf
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.MutableComponent
import net.minecraft.resources.ResourceLocation

fun cobblemonResource(path: String): ResourceLocation = ResourceLocation.fromNamespaceAndPath("cobblemon", path)

fun lang(key: String, vararg objects: Any): MutableComponent = Component.translatable("cobblemon.$key", *objects)

fun FriendlyByteBuf.writeString(text: String) {
    val bytes = text.toByteArray()
    writeInt(bytes.size)
    writeBytes(bytes)
}

fun FriendlyByteBuf.readString() = String(readBytes(readInt()))
