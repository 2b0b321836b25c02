/*
 * Renders one 25×25 cell of the GTS grid, looking up its listing by index through the parent
 * GtsStorageWidget on every frame. When the parent returns no listing, the cell draws nothing.
 * Drawing happens in three layers at rising z: first the clipped 3D Pokemon model, then level
 * text, gender icon and held-item icon at +100, then the selection pointer at +500 so it sits
 * above everything. A slot counts as selected when its index equals the parent's selectedPosition.
 * isStationary and shouldRender are open for subclasses to override.
 */
package com.valredor.cobblegts.client.gui

import com.cobblemon.mod.common.api.gui.blitk
import com.cobblemon.mod.common.client.gui.drawProfilePokemon
import com.cobblemon.mod.common.client.render.drawScaledText
import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState
import com.cobblemon.mod.common.client.render.renderScaledGuiItemIcon
import com.cobblemon.mod.common.pokemon.Gender
import com.cobblemon.mod.common.pokemon.Pokemon
import com.cobblemon.mod.common.util.cobblemonResource
import com.cobblemon.mod.common.util.lang
import com.cobblemon.mod.common.util.math.fromEulerXYZDegrees
import com.valredor.cobblegts.client.ClientListing
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.components.Button
import net.minecraft.client.sounds.SoundManager
import net.minecraft.network.chat.Component
import org.joml.Quaternionf
import org.joml.Vector3f

/**
 * Single Pokemon slot in the GTS storage grid.
 */
open class GtsStorageSlot(
    x: Int,
    y: Int,
    val index: Int,
    private val parent: GtsStorageWidget,
    onPress: OnPress,
) : Button(x, y, SIZE, SIZE, Component.literal("StorageSlot"), onPress, DEFAULT_NARRATION) {

    companion object {
        const val SIZE = 25
        /**
         * Half-size scale shared by the level text and the small icons; blitk positions are
         * divided by it, so posX = 100 passes x = 242 for the gender icon.
         */
        const val SCALE = .5F

        private val genderIconMale = cobblemonResource("textures/gui/pc/gender_icon_male.png")
        private val genderIconFemale = cobblemonResource("textures/gui/pc/gender_icon_female.png")

        private val selectPointerResource = cobblemonResource("textures/gui/pc/pc_pointer.png")
        private val slotOverlayResource = cobblemonResource("textures/gui/pc/pc_slot_overlay.png")
        private val slotOverlayPastureIconResource = cobblemonResource("textures/gui/pasture/pc_slot_icon_pasture.png")
        private val slotOverlayMoveIconResource = cobblemonResource("textures/gui/pasture/pc_slot_icon_move.png")
    }

    /**
     * One FloatingState per slot, passed to drawProfilePokemon each frame so the model's state
     * carries over between frames for this cell.
     */
    val state = FloatingState()

    override fun playDownSound(soundManager: SoundManager) {}

    override fun renderWidget(context: GuiGraphics, mouseX: Int, mouseY: Int, delta: Float) {
        if (shouldRender()) renderSlot(context, x, y, delta)
    }

    fun renderSlot(context: GuiGraphics, posX: Int, posY: Int, partialTicks: Float) {
        // Returns early on an empty index, so no overlay or pointer is drawn for it either.
        val clientListing = getListing() ?: return
        val pokemon = clientListing.pokemon

        if (isHovered) {
            // no hover overlay rendering
        }

        val matrices = context.pose()

        // Clips the model to posX − 2 … posX + 29 horizontally and posY + 2 … posY + 29
        // vertically, keeping it near its own cell.
        context.enableScissor(posX - 2, posY + 2, posX + SIZE + 4, posY + SIZE + 4)
        matrices.pushPose()
        // Anchors the model at the cell's horizontal center (posX + 12.5), one pixel below its
        // top, before scaling by 2.5.
        matrices.translate(posX + .5 * SIZE, posY + 1.0, 0.0)
        matrices.scale(2.5F, 2.5F, 1.0F)
        drawProfilePokemon(
            renderablePokemon = pokemon.asRenderablePokemon(),
            matrixStack = matrices,
            rotation = Quaternionf().fromEulerXYZDegrees(Vector3f(13F, 35F, 0F)),
            state = state,
            partialTicks = partialTicks,
            scale = 4.5F,
        )
        matrices.popPose()
        context.disableScissor()

        matrices.pushPose()
        // Lifts text and icons in z so they draw over the model.
        matrices.translate(0.0, 0.0, +100.0)
        drawScaledText(
            context = context,
            text = lang("ui.lv.number", pokemon.level),
            x = posX + 1,
            y = posY + 1,
            shadow = true,
            scale = SCALE,
        )
        // Genderless Pokemon get no icon; MALE uses the male icon and any other gender the female
        // one.
        if (pokemon.gender != Gender.GENDERLESS) {
            blitk(
                matrixStack = matrices,
                texture = if (pokemon.gender == Gender.MALE) genderIconMale else genderIconFemale,
                x = ((posX + 21) / SCALE),
                y = ((posY + 1) / SCALE),
                height = 8,
                width = 6,
                scale = SCALE,
            )
        }
        // An empty held item is skipped; otherwise its half-size icon goes at posX + 16, posY +
        // 16, the cell's lower-right corner.
        if (!clientListing.pokemon.heldItem().isEmpty) {
            renderScaledGuiItemIcon(clientListing.pokemon.heldItem(), posX + (SIZE - 9).toDouble(), posY + (SIZE - 9).toDouble(), 0.5, matrixStack = matrices)
        }

        matrices.popPose()

        // Render overlays once everything else was rendered
        matrices.pushPose()
        // Raised above the +100 layer so the pointer is never hidden by the text or icons.
        matrices.translate(0.0, 0.0, +500.0)

        if (isSelected()) {
            // The pointer sits just above the cell, moved further by the GUI's
            // selectPointerOffsetY in scaled units.
            blitk(
                matrixStack = matrices,
                texture = selectPointerResource,
                x = ((posX + 10) / SCALE),
                y = ((posY - 3) / SCALE - parent.gtsGui.selectPointerOffsetY),
                height = 8,
                width = 11,
                scale = SCALE,
            )
        }

        matrices.popPose()
    }

    fun isSelected(): Boolean {
        return index == parent.selectedPosition
    }

    open fun isStationary(): Boolean = true

    open fun shouldRender(): Boolean = true

    fun getPokemon(): Pokemon? {
        return parent.getPokemon(index)
    }

    fun getListing(): ClientListing? {
        return parent.getListing(index)
    }

    /**
     * Inclusive on both edges, so a 25-pixel slot accepts 26 positions per axis.
     */
    fun isHovered(mouseX: Int, mouseY: Int): Boolean {
        return x <= mouseX && mouseX <= x + SIZE && y <= mouseY && mouseY <= y + SIZE
    }
}
