// Stand-in for Cobblemon's GUI helpers: blitk draws no texture here; ParentWidget passes clicks to
// the widgets it holds.
package com.cobblemon.mod.common.api.gui

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.gui.components.AbstractWidget
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation

fun blitk(
    matrixStack: PoseStack,
    texture: ResourceLocation,
    x: Number,
    y: Number,
    height: Number = 0,
    width: Number = 0,
    vOffset: Number = 0,
    textureHeight: Number = height,
    scale: Float = 1F,
) {}

abstract class ParentWidget(x: Int, y: Int, width: Int, height: Int, message: Component) :
    AbstractWidget(x, y, width, height, message) {
    private val children = mutableListOf<AbstractWidget>()

    fun addWidget(widget: AbstractWidget) {
        children += widget
    }

    fun removeWidget(widget: AbstractWidget) {
        children -= widget
    }

    override fun mouseClicked(mouseX: Double, mouseY: Double, button: Int) =
        children.toList().any { it.mouseClicked(mouseX, mouseY, button) }
}
