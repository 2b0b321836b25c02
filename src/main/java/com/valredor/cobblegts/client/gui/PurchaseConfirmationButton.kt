/*
 * Draws a text button from a texture that holds two 16 px states, using the lower one while the
 * mouse is over it, and draws nothing while isShown is false. isShown follows the parent widget's
 * displayConfirmPurchase flag. PurchaseButton overrides it to show in the opposite state, so the
 * two take turns.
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
 * Yes / No button of the purchase confirmation, drawn only while the confirmation shows.
 */
open class PurchaseConfirmationButton(
    x: Int,
    y: Int,
    protected val parent: GtsStorageWidget,
    private val text: String,
    width: Int = WIDTH,
    onPress: OnPress,
) : Button(x, y, width, HEIGHT, Component.literal(text), onPress, DEFAULT_NARRATION) {

    companion object {
        // Yes and No sit 36 px apart; at 35 px wide their inclusive bounds do not meet.
        private const val WIDTH = 35
        private const val HEIGHT = 16
        private val buttonResource = cobblemonResource("textures/gui/pc/pc_release_button.png")
    }

    open fun isShown() = parent.displayConfirmPurchase

    override fun renderWidget(context: GuiGraphics, mouseX: Int, mouseY: Int, delta: Float) {
        // Only drawing is skipped; the button's active and visible flags are not changed here.
        if (!isShown()) return
        blitk(
            matrixStack = context.pose(),
            texture = buttonResource,
            x = x,
            y = y,
            height = HEIGHT,
            width = width,
            vOffset = if (isHovered(mouseX.toDouble(), mouseY.toDouble())) HEIGHT else 0,
            textureHeight = 2 * HEIGHT,
        )
        // Text is centred on x + width / 2, so a 58-wide button centres it at x + 29.
        drawScaledText(context, font = CobblemonResources.DEFAULT_LARGE, text = Component.literal(text).bold(), x = x + (width / 2), y = y + 3.5, scale = 1.0F, centered = true, shadow = true)
    }

    /**
     * Empty, so a press plays no click sound.
     */
    override fun playDownSound(soundManager: SoundManager) {}

    /**
     * Inclusive on both ends, so a 35-wide button at x = 100 answers from 100 through 135.
     */
    fun isHovered(mouseX: Double, mouseY: Double) = x <= mouseX && mouseX <= x + width && y <= mouseY && mouseY <= y + HEIGHT
}
