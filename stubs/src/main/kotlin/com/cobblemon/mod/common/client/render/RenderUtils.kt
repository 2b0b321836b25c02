// Stand-in for Cobblemon's text and item-icon drawing: text goes to GuiGraphics, icons draw nothing.
package com.cobblemon.mod.common.client.render

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.network.chat.MutableComponent
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.ItemStack

fun drawScaledText(
    context: GuiGraphics,
    font: ResourceLocation? = null,
    text: MutableComponent,
    x: Number,
    y: Number,
    scale: Float = 1F,
    centered: Boolean = false,
    shadow: Boolean = false,
) {
    // Font, scale and centered are ignored here, unlike Cobblemon, which applies them.
    context.drawString(Minecraft.getInstance().font, text, x.toInt(), y.toInt(), 0xFFFFFF, shadow)
}

fun renderScaledGuiItemIcon(itemStack: ItemStack, x: Double, y: Double, scale: Double = 1.0, matrixStack: PoseStack) {}
