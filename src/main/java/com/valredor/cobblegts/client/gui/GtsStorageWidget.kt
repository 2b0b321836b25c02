/*
 * Shows the owning screen's GTS listings as a paged grid of 30 slots and lets the player filter,
 * sort, search, select a listing and confirm its purchase. refreshListings builds filteredListings
 * from gtsGui.listings, and each slot only holds an absolute position (page * PAGE_SIZE + slot
 * index) into that list, so slots look up their listing on demand. Changing page rebuilds the
 * slots, while the selection is kept as a position in filteredListings. Buying takes two clicks:
 * the purchase button arms displayConfirmPurchase, then Yes sends a PurchaseListingPacket and
 * clears the selection, or No disarms it.
 */
package com.valredor.cobblegts.client.gui

import com.cobblemon.mod.common.CobblemonSounds
import com.cobblemon.mod.common.api.gui.ParentWidget
import com.cobblemon.mod.common.api.gui.blitk
import com.cobblemon.mod.common.pokemon.Pokemon
import com.cobblemon.mod.common.util.cobblemonResource
import com.valredor.cobblegts.CobbleGts
import com.valredor.cobblegts.client.ClientListing
import com.valredor.cobblegts.net.PurchaseListingPacket
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.components.Button
import net.minecraft.client.resources.sounds.SimpleSoundInstance
import net.minecraft.network.chat.Component
import net.minecraft.sounds.SoundEvent
import net.minecraft.util.FormattedCharSequence
import java.util.UUID
import kotlin.math.ceil

/**
 * Draws the grid, buttons and slots, and routes clicks between the buttons depending on whether a
 * purchase is awaiting confirmation.
 */
@Suppress("MemberVisibilityCanBePrivate")
class GtsStorageWidget(
    val gtsGui: GtsScreen,
    pX: Int,
    pY: Int,
    val playerId: UUID?
) : ParentWidget(pX, pY, WIDTH, HEIGHT, Component.literal("GTS Storage")) {

    companion object {
        const val WIDTH = 263
        const val HEIGHT = 155
        const val SCREEN_WIDTH = 174
        const val SCREEN_HEIGHT = 155
        const val BOX_SLOT_START_OFFSET_X = 7
        const val BOX_SLOT_START_OFFSET_Y = 11
        const val BOX_SLOT_PADDING = 2
        /**
         * Also the divisor in the page setter, so page count and slot positions stay in step.
         */
        const val PAGE_SIZE = 30

        private val screenOverlayResource = cobblemonResource("textures/gui/pc/pc_screen_overlay.png")
        private val screenGridResource = cobblemonResource("textures/gui/pc/pc_screen_grid.png")
        private val screenGlowResource = cobblemonResource("textures/gui/pc/pc_screen_glow.png")
    }

    val slots: MutableList<GtsStorageSlot> = mutableListOf()
    /**
     * While true, mouseClicked sends clicks to Yes/No instead of the purchase button; any slot
     * click sets it back to false.
     */
    var displayConfirmPurchase = false
    var screenLoaded = false
    /**
     * Absolute index into filteredListings, not relative to the page, so the fourth slot on page 1
     * is position 33.
     */
    var selectedPosition: Int? = null
    /**
     * These strings must match the branches in refreshListings and the button cycles; an
     * unrecognised sort value is treated as "Oldest".
     */
    var filter = "Show All"
    var sort = "Oldest"
    var search = ""
        set(search) {
            field = search
            refreshListings()
        }

    /**
     * Starts in the owning screen's order, unfiltered and unsorted, because init builds slots
     * without calling refreshListings.
     */
    var filteredListings: List<ClientListing> = gtsGui.listings

    /**
     * Wraps around in both directions and rebuilds the slots. With 65 listings numPages is 3, so
     * setting 3 gives 0 and setting -1 gives 2.
     */
    var page = 0
    set(value) {
        // Calculate the number of pages to navigate through all Pokémon
        val numPages: Int = ceil(filteredListings.size.toDouble() / PAGE_SIZE.toDouble()).toInt()
        // Values at or above numPages fall to the last branch and wrap to page 0.
        field = if (value > 0 && value < numPages) {
            value
        } else if (value < 0) {
            numPages - 1
        } else {
            0
        }
        setupStorageSlots()
    }

    /**
     * Cycles Show All → Legendaries → Shinies → Show All, then reapplies filter and sort.
     */
    private val filterButton = FilterButton(x + 194, y + 15, this) {
        when (filter) {
            "Legendaries" -> {
                filter = "Shinies"
            }
            "Shinies" -> {
                filter = "Show All"
            }
            "Show All" -> {
                filter = "Legendaries"
            }
        }
        playSound(CobblemonSounds.PC_CLICK)
        refreshListings()
    }

    private val sortButton = SortButton(x + 194, y + 45, this) {
        // Cycles Oldest → Newest → Cost Low → High Cost → Low Level → High Level → Oldest.
        sort = when (sort) {
            "Oldest" -> {
                "Newest"
            }
            "Newest" -> {
                "Cost Low"
            }
            "Cost Low" -> {
                "High Cost"
            }
            "High Level" -> {
                "Oldest"
            }
            "Low Level" -> {
                "High Level"
            }
            "High Cost" -> {
                "Low Level"
            }
            else -> {
                "Oldest"
            }
        }

        playSound(CobblemonSounds.PC_CLICK)
        refreshListings()
    }

    private val purchaseButton = PurchaseButton(x + 194, y + 135, this) {
        // Only arms the confirmation when a listing is selected and no confirmation is already
        // showing.
        if (!displayConfirmPurchase && canPurchaseSelected()) {
            displayConfirmPurchase = true
            playSound(CobblemonSounds.PC_CLICK)
        }
    }

    private val purchaseYesButton = PurchaseConfirmationButton(x + 190, y + 135, this, "Yes") {
        if (selectedPosition != null && canPurchaseSelected() && displayConfirmPurchase) {
            // The listing is resolved by position at click time, so it is whatever sits at
            // selectedPosition in the current filtered list; the local list is not changed here.
            val listing = filteredListings[selectedPosition!!]
            CobbleGts.network?.sendPacketToServer(PurchaseListingPacket(listing.id))
            playSound(CobblemonSounds.PC_CLICK)
            resetSelected()
            displayConfirmPurchase = false
        }
    }

    private val purchaseNoButton = PurchaseConfirmationButton(x + 226, y + 135, this, "No") {
        // Cancelling only closes the prompt; the selection stays.
        if (displayConfirmPurchase) {
            displayConfirmPurchase = false
            playSound(CobblemonSounds.PC_CLICK)
        }
    }

    init {
        setupStorageSlots()
    }

    /**
     * Runs filter, then name search, then sort, each step working on the previous result.
     */
    fun refreshListings() {
        var newListings = gtsGui.listings
        newListings = when(filter) {
            "Legendaries" -> {
                newListings.filter {
                    it.pokemon.isLegendary
                }
            }
            "Shinies" -> {
                newListings.filter {
                    it.pokemon.shiny
                }
            }
            else -> {
                newListings.filter {
                    // The screen-level search only applies under "Show All"; when it is null every
                    // listing passes.
                    gtsGui.search?.passes(it.pokemon) ?: true
                }
            }
        }

        // Case-insensitive substring match on the species name; an empty search skips the step.
        if (search.isNotEmpty()) {
            newListings = newListings.filter {
                it.pokemon.species.name.contains(search, true)
            }
        }

        // Kotlin's sortedBy is stable, so listings with equal price, level or creation time keep
        // their filtered order.
        newListings = when(sort) {
            "Newest" -> {
                newListings.sortedByDescending { l -> l.createdAt }.toMutableList()
            }
            "Cost Low" -> {
                newListings.sortedBy { l -> l.price }.toMutableList()
            }
            "High Level" -> {
                newListings.sortedByDescending { l -> l.pokemon.level }.toMutableList()
            }
            "Low Level" -> {
                newListings.sortedBy { l -> l.pokemon.level }.toMutableList()
            }
            "High Cost" -> {
                newListings.sortedByDescending { l -> l.price }.toMutableList()
            }
            else -> {
                newListings.sortedBy { l -> l.createdAt }.toMutableList()
            }
        }

        // Slots read listings by position when asked, so no rebuild is needed here. The selection
        // follows its listing into the reordered list, and is cleared when the listing is gone.
        val selectedListing = getSelectedListing()
        filteredListings = newListings
        // indexOf finds the first listing equal to the old selection; a result of -1 becomes null
        // so nothing stays selected.
        selectedPosition = selectedListing?.let { newListings.indexOf(it) }?.takeIf { it >= 0 }
    }

    /**
     * Uses the first hovered slot; returns null when none is hovered or that slot's position has
     * no listing.
     */
    fun getSlotTooltip(x: Int, y: Int): List<FormattedCharSequence>? {
        val toCheck = slots.firstOrNull { it.isHovered(x, y) }
        return toCheck?.getListing()?.let { PokemonTooltip.parse(it) }
    }

    /**
     * Play the given sound as a UI sound at normal pitch.
     *
     * @param soundEvent The sound to play.
     */
    private fun playSound(soundEvent: SoundEvent) {
        Minecraft.getInstance().soundManager.play(SimpleSoundInstance.forUI(soundEvent, 1F))
    }

    /**
     * Only checks that something is selected.
     */
    fun canPurchaseSelected(): Boolean {
        return selectedPosition != null
    }

    private fun resetStorageSlots() {
        // Children are removed from the parent before the list is cleared so old slots stop
        // receiving events.
        slots.forEach { removeWidget(it) }

        slots.clear()
    }

    /**
     * Slots sit 27 pixels apart. On page 2, row 2 column 3 is the ninth slot (i = 8), giving
     * position 68 and an offset of 54 px right and 27 px down from the box start.
     */
    fun setupStorageSlots() {
        resetStorageSlots()

        var i = 0
        // Set x and y to offsets of PC screen to place storage slots
        val boxStartX: Int = x + BOX_SLOT_START_OFFSET_X
        val boxStartY: Int = y + BOX_SLOT_START_OFFSET_Y

        // 5 rows of 6 slots give 30 slots, which must match PAGE_SIZE.
        for (row in 1 until 6) {
            for (col in 1 until 7) {
                // This is just offsetting from start to display the slots at the correct position
                val slotX: Int = boxStartX + (col - 1) * 27
                val slotY: Int = boxStartY + (row - 1) * 27
                val position = (page * PAGE_SIZE) + i
                // Instantiate a new storage slot with holder.
                val slot = GtsStorageSlot(slotX, slotY, position, this) { button: Button ->
                    onStorageSlotClicked(
                        button
                    )
                }

                addWidget(slot)
                slots.add(slot)
                i++
            }
        }
    }

    /**
     * getOrNull yields null when the stored position is past the end of the current list.
     */
    fun getSelectedListing(): ClientListing? {
        selectedPosition?.let {
            return filteredListings.getOrNull(it)
        }

        return null
    }

    override fun renderWidget(
        context: GuiGraphics,
        mouseX: Int,
        mouseY: Int,
        delta: Float
    ) {
        val matrices = context.pose()

        // Draw order matters: buttons, then the grid, then the overlay, then the slots on top.
        purchaseButton.render(context, mouseX, mouseY, delta)
        purchaseYesButton.render(context, mouseX, mouseY, delta)
        purchaseNoButton.render(context, mouseX, mouseY, delta)

        filterButton.render(context, mouseX, mouseY, delta)
        sortButton.render(context, mouseX, mouseY, delta)

        blitk(
            matrixStack = matrices,
            texture = screenGridResource,
            x = (x + BOX_SLOT_START_OFFSET_X),
            y = (y + BOX_SLOT_START_OFFSET_Y),
            height = 133,
            width = 160
        )

        blitk(
            matrixStack = matrices,
            texture = screenOverlayResource,
            x = x,
            y = y,
            height = SCREEN_HEIGHT,
            width = SCREEN_WIDTH

        )

        getSelectedListing()

        // Slots stay hidden until the screen has run 10 ticks; after that, hovering a slot with a
        // Pokémon makes it the preview.
        if (screenLoaded) {
            slots.forEach {
                it.render(context, mouseX, mouseY, delta)
                val currentPokemon = it.getPokemon()
                if (it.isHovered(mouseX, mouseY) && currentPokemon != null && currentPokemon != gtsGui.previewPokemon) {
                    gtsGui.previewPokemon = currentPokemon
                }
            }
        } else if (gtsGui.ticksElapsed >= 10) {
            screenLoaded = true
        }
    }

    override fun mouseClicked(pMouseX: Double, pMouseY: Double, pButton: Int): Boolean {
        // Yes/No are reachable only while confirming and the purchase button only otherwise;
        // filter and sort always respond.
        if(displayConfirmPurchase) {
            if (purchaseYesButton.isHovered(pMouseX, pMouseY)) purchaseYesButton.mouseClicked(pMouseX, pMouseY, pButton)
            if (purchaseNoButton.isHovered(pMouseX, pMouseY)) purchaseNoButton.mouseClicked(pMouseX, pMouseY, pButton)
        } else {
            if (purchaseButton.isHovered(pMouseX, pMouseY)) purchaseButton.mouseClicked(pMouseX, pMouseY, pButton)
        }
        if (filterButton.isHovered(pMouseX, pMouseY)) filterButton.mouseClicked(pMouseX, pMouseY, pButton)
        if (sortButton.isHovered(pMouseX, pMouseY)) sortButton.mouseClicked(pMouseX, pMouseY, pButton)

        // Whatever a button did, the click still goes on to the parent handler, whose result is
        // returned.
        return super.mouseClicked(pMouseX, pMouseY, pButton)
    }

    private fun onStorageSlotClicked(button: Button) {
        if (button is GtsStorageSlot) {
            val clickedPosition: Int = button.index

            // Any slot click cancels a pending confirmation, even on an empty slot.
            displayConfirmPurchase = false

            // Clicking the already selected slot toggles the selection off.
            if (selectedPosition != null && selectedPosition == clickedPosition) {
                resetSelected()
                return
            }


            val clickedPokemon: Pokemon? = getPokemon(clickedPosition)
            // Empty positions are ignored, so the previous selection survives a click on an empty
            // slot.
            if (clickedPokemon != null) {
                selectedPosition = clickedPosition
                gtsGui.previewPokemon = clickedPokemon
            }
        }
    }

    private fun resetSelected() {
        // The preview is cleared together with the selection so the screen does not show a Pokémon
        // that is no longer chosen.
        selectedPosition = null
        gtsGui.previewPokemon = null
    }

    /**
     * Returns the Pokémon of the listing at the given position in the filtered listings.
     *
     * @param position The position of the listing in the filtered listings.
     * @return Returns a Pokémon object, or null if there is no listing at this position.
     */
    fun getPokemon(position: Int): Pokemon? {
        return getListing(position)?.pokemon
    }

    /**
     * Position is absolute in filteredListings; anything out of range returns null.
     */
    fun getListing(position: Int): ClientListing? {
        return filteredListings.getOrNull(position)
    }
}
