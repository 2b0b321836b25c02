/*
 * Draws a Sort caption above a two-state button whose face shows the parent widget's current sort
 * text, taking the lower texture half while hovered; pressing runs the given OnPress with no click
 * sound.
 */
package com.valredor.cobblegts.client.gui

import com.cobblemon.mod.common.api.gui.blitk
import com.cobblemon.mod.common.api.text.bold
import com.cobblemon.mod.common.client.CobblemonResources
import com.cobblemon.mod.common.client.render.drawScaledText
import com.cobblemon.mod.common.util.cobblemonResource
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.components.Button
import net.minecraft.client.sounds.SoundManager
import net.minecraft.network.chat.Component

/**
 * Sort button widget, showing the current sort order.
 */
class SortButton(
    x: Int,
    y: Int,
    private val parent: GtsStorageWidget,
    onPress: OnPress,
) : Button(x, y, WIDTH, HEIGHT, Component.literal("Sort"), onPress, DEFAULT_NARRATION) {

    companion object {
        private const val WIDTH = 58
        private const val HEIGHT = 16
        private val buttonResource = cobblemonResource("textures/gui/pc/pc_release_button.png")
    }

    override fun renderWidget(context: GuiGraphics, mouseX: Int, mouseY: Int, delta: Float) {
        // The caption sits 10 px above y, outside the area that isHovered checks.
        drawScaledText(context, font = CobblemonResources.DEFAULT_LARGE, text = Component.literal("Sort").bold(), x = x, y = y - 10, scale = 1.0F, shadow = true)
        // vOffset 16 into the 32 px texture picks the hovered face.
        blitk(
            matrixStack = context.pose(),
            texture = buttonResource,
            x = x,
            y = y,
            height = HEIGHT,
            width = WIDTH,
            vOffset = if (isHovered(mouseX.toDouble(), mouseY.toDouble())) HEIGHT else 0,
            textureHeight = 2 * HEIGHT,
        )
        // parent.sort is read every frame, so the face changes as soon as the parent's value does.
        drawScaledText(context, font = CobblemonResources.DEFAULT_LARGE, text = Component.literal(parent.sort).bold(), x = x + (WIDTH / 2), y = y + 3.5, scale = 1.0F, centered = true, shadow = true)
    }

    override fun playDownSound(soundManager: SoundManager) {}

    /**
     * Uses the fixed WIDTH and inclusive bounds, so it covers 59 columns and 17 rows.
     */
    fun isHovered(mouseX: Double, mouseY: Double) = x <= mouseX && mouseX <= x + WIDTH && y <= mouseY && mouseY <= y + HEIGHT
}
