/*
 * Builds the GTS screen around a GtsStorageWidget centred in the window, with a row below it whose
 * page buttons and search box write the widget's page and search. Each frame draws the widgets,
 * then the name and level of previewPokemon to the right of the grid, then the tooltip the widget
 * gives for the slot under the mouse. tick counts ticks and flips selectPointerOffsetY between 0
 * and 1.
 */
package com.valredor.cobblegts.client.gui

import com.cobblemon.mod.common.api.storage.pc.search.Search
import com.cobblemon.mod.common.api.text.bold
import com.cobblemon.mod.common.client.render.drawScaledText
import com.cobblemon.mod.common.pokemon.Pokemon
import com.cobblemon.mod.common.util.lang
import com.valredor.cobblegts.client.ClientListing
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.components.Button
import net.minecraft.client.gui.components.EditBox
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component
import java.util.UUID

/**
 * The GTS screen: the listings grid with its page buttons and name search, and the preview of the
 * selected Pokémon.
 */
class GtsScreen(
    val listings: List<ClientListing>,
    private val playerId: UUID?
) : Screen(Component.literal("GTS")) {

    var previewPokemon: Pokemon? = null
    var ticksElapsed = 0
    var selectPointerOffsetY = 0
    var search: Search? = null

    /**
     * Set in init; a render call before init would throw UninitializedPropertyAccessException.
     */
    private lateinit var storageWidget: GtsStorageWidget

    override fun init() {
        val x = (width - GtsStorageWidget.WIDTH) / 2
        val y = (height - GtsStorageWidget.HEIGHT) / 2
        // Kept because the page buttons, the search box, render and the preview positions all
        // address this widget.
        storageWidget = addRenderableWidget(GtsStorageWidget(this, x, y, playerId))

        // Below the grid: previous page, the name search, next page.
        addRenderableWidget(Button.builder(Component.literal("<")) { storageWidget.page -= 1 }.bounds(x + 7, y + 157, 20, 20).build())
        // Each edit hands the whole current text to the widget's search.
        addRenderableWidget(EditBox(font, x + 30, y + 157, 114, 20, Component.literal("Search")))
            .setResponder { storageWidget.search = it }
        addRenderableWidget(Button.builder(Component.literal(">")) { storageWidget.page += 1 }.bounds(x + 147, y + 157, 20, 20).build())
    }

    override fun render(context: GuiGraphics, mouseX: Int, mouseY: Int, delta: Float) {
        super.render(context, mouseX, mouseY, delta)

        previewPokemon?.let {
            drawScaledText(context, text = Component.literal(it.species.name).bold(), x = storageWidget.x + 194, y = storageWidget.y + 70, shadow = true)
            drawScaledText(context, text = lang("ui.lv.number", it.level), x = storageWidget.x + 194, y = storageWidget.y + 80, shadow = true)
        }

        // Drawn last, so it sits over the widgets and the preview text.
        storageWidget.getSlotTooltip(mouseX, mouseY)?.let { context.renderTooltip(font, it, mouseX, mouseY) }
    }

    override fun tick() {
        // Toggling with 1 - value gives 1, 0, 1 at ticks 10, 20, 30.
        ticksElapsed++
        // The select pointer bobs one pixel up and down every 10 ticks.
        if (ticksElapsed % 10 == 0) selectPointerOffsetY = 1 - selectPointerOffsetY
    }

    /**
     * Single-player keeps running while this screen is open.
     */
    override fun isPauseScreen() = false
}
