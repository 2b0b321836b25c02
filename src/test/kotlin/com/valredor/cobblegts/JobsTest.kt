/*
 * Runs each game job end to end. Every test feeds command lines, each starting with the acting
 * player's name, to host() in a fresh temporary game directory. It then checks the printed output
 * or the config file. Some tests call host() twice in one directory so that saved data carries
 * over.
 */
package com.valredor.cobblegts

import java.nio.file.Files
import java.nio.file.Path
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

/** One test for each job, driven through the stand-in host. */
class JobsTest {
    @TempDir
    lateinit var dir: Path

    /**
     * s lists Pikachu Lv. 12 from party slot 1 at a price of 5 and keeps Eevee so the party is not
     * left empty; b gets 10 diamonds to buy with.
     */
    private val sale = arrayOf("pokegive s pikachu level=12", "pokegive s eevee", "s /gts sell 1 5", "give b minecraft:diamond 10")

    @Test
    fun `mod loads its config, commands and packets`() {
        // Root completion must list wondertrade and gts side by side, in that order.
        assertHas(host(dir, "complete /"), "wondertrade gts")
        assertTrue(Files.exists(dir.resolve("config/gts-config.json")))
    }

    @Test
    fun `config defaults are written, and its currency takes effect`() {
        host(dir)
        assertHas(Files.readString(dir.resolve("config/gts-config.json")), "\"expirationTimeHours\": 48", "\"maxListings\": 20", "\"currency\": \"minecraft:diamond\"")
        writeConfig(dir, """{"currency": "minecraft:emerald"}""")
        // b holds diamonds only, so the 5-emerald price is refused.
        assertHas(host(dir, *sale, *buyFirst("b")), "not have enough currency for this listing (5 minecraft:emerald)")
    }

    @Test
    fun `sell lists a party Pokemon`() {
        // Completing after "sell " must offer slots 1 to 6; the hover at 100 60 is the first grid
        // slot.
        val out = host(dir, *sale, "complete s /gts sell ", "show s", "b /gts", "tick 10", "render 1 1", "render 100 60")
        assertHas(out, "Attempting to sell Pikachu", "1 2 3 4 5 6", "party 2: species=eevee", "tooltip: Price: 5 diamond")
        assertEquals(0, out.count("species=pikachu"))
    }

    @Test
    fun `browse sends every listing to the player's screen`() {
        val out = host(dir, *sale, "pokegive t abra", "pokegive t zubat", "t /gts sell 2 3", "/gts", "b /gts", "tick 10", "render 1 1", "render 100 60", "render 127 60")
        // Only b's line opens a screen; the bare /gts line opens none.
        assertEquals(1, out.count("opened GtsScreen"))
        // The hover at 127 60 reaches the second slot, which holds t's Zubat at 3.
        assertHas(out, "tooltip: Pikachu Lv. 12", "tooltip: Seller: s", "tooltip: Zubat Lv. 1", "tooltip: Price: 3 diamond", "tooltip: Seller: t")
    }

    @Test
    fun `GTS screen pages, filters, sorts, searches and purchases`() {
        // 31 listings exceed the default limit of 20, so the limit is raised.
        writeConfig(dir, """{"maxListings": 40}""")
        // Pokémon n is listed at price n and level n, and number 31 is Mewtwo.
        val sales = (1..31).flatMap { listOf("pokegive s ${if (it == 31) "mewtwo" else "pikachu"} level=$it", "s /gts sell 2 $it") }
        val out = host(
            dir, "pokegive s eevee", *sales.toTypedArray(), "give b minecraft:diamond 64", "b /gts", "tick 10", "render 1 1",
            "render 100 60",
            "click 235 205", "render 100 60", // next page
            "click 95 205", "click 300 65", "render 100 60", // previous page, Legendaries
            "click 300 65", "render 100 60", // Shinies
            "click 300 65", "click 300 95", "click 300 95", "click 300 95", "render 100 60", // Show All, High Cost
            "click 150 205", "type pika", "render 100 60", // search
            "click 100 60", "click 300 185", "click 320 185", "click 300 95", // select, Purchase, No, Low Level
            "click 300 185", "click 290 185", "show b", // Purchase, Yes
        )
        val hovered = Regex("tooltip: (\\w+ Lv. \\d+)").findAll(out).map { it.groupValues[1] }.toList()
        // Six hovers give five names. The second page opening with the 31st listing means 30
        // listings to a page. The Shinies filter shows no tooltip, since none is shiny.
        assertEquals(listOf("Pikachu Lv. 1", "Mewtwo Lv. 31", "Mewtwo Lv. 31", "Mewtwo Lv. 31", "Pikachu Lv. 30"), hovered)
        assertEquals(1, out.count("You bought"))
        // 34 = 64 - 30: the Pikachu Lv. 30 selected before No and the Low Level sort is the one
        // bought, not the new first slot.
        assertHas(out, "You bought Pikachu from s", "inventory: 34 minecraft:diamond")
    }

    @Test
    fun `purchase pays the price and moves the Pokemon`() {
        val out = host(dir, *sale, *buyFirst("b"), "show b", "tick 10", "render 1 1", "render 100 60")
        assertHas(out, "You bought Pikachu from s. The pokemon has been added to your party.", "party 1: species=pikachu", "inventory: 5 minecraft:diamond")
        // With the only listing sold, the grid has nothing to hover.
        assertEquals(0, out.count("tooltip"))
    }

    @Test
    fun `claim gives the earnings, and a full inventory keeps what does not fit`() {
        val out = host(
            dir, *sale, *buyFirst("b"), "s /gts claim", "show s", "s /gts claim",
            "pokegive t abra", "pokegive t zubat", "t /gts sell 1 5", *buyFirst("b"), "give t minecraft:emerald 2304", "t /gts claim", "join t",
        )
        assertHas(out, "[s] Successfully claimed all earnings", "inventory: 5 minecraft:diamond", "[s] You don't have anything to claim")
        assertHas(out, "[t] Claimed partial earnings", "[t] §2[GTS] §rOne or more of your listings sold!")
    }

    @Test
    fun `login tells a seller of unclaimed earnings`() {
        val out = host(dir, "join s", *sale, *buyFirst("b"), "join s", "join b")
        // The first join s comes before the sale and b has sold nothing, so only the second join s
        // announces.
        assertEquals(1, out.count("One or more of your listings sold!"))
        assertHas(out, "[s] §2[GTS] §rOne or more of your listings sold!")
    }

    @Test
    fun `expired listings go back to the seller's PC every 600 ticks`() {
        writeConfig(dir, """{"expirationTimeHours": 0}""")
        // With a zero lifetime the listing is already expired, yet it only returns on the 600th
        // tick, so the first show has no PC line.
        val out = host(dir, *sale, "tick 599", "show s", "tick 1", "show s")
        assertEquals(1, out.count("pc: species=pikachu level=12"))
        assertHas(out, "Removed 1 expired listings")
    }

    @Test
    fun `wonder trade swaps with the pool, then cools down`() {
        val out = host(dir, "pokegive w charmander", "w /wondertrade 1", "show w", "w /wondertrade 1", "x /wondertrade 1", "pokegive x squirtle", "x /wondertrade 1")
        // The first trade gives Bulbasaur from the pool, and x later receives the Charmander that
        // w put in.
        assertHas(out, "[w] You traded Charmander for Bulbasaur", "party 1: species=bulbasaur", "[x] There is no pokemon in that slot", "[x] You traded Squirtle for Charmander")
        // Either text passes, since a second may go by between the two trades.
        assertTrue(Regex("\\[w] You can wondertrade again in (5m 0s|4m 59s)").containsMatchIn(out)) { out }
    }

    @Test
    fun `listings, earnings and wonder trades survive a restart`() {
        host(dir, *sale, "pokegive s mew", "s /gts sell 2 4", *buyFirst("b"), "pokegive w lugia", "w /wondertrade 1")
        val out = host(dir, "join s", "s /gts claim", "show s", "w /wondertrade 1", "pokegive z abra", "z /wondertrade 1", "b /gts", "tick 10", "render 1 1", "render 100 60")
        // Mew fills slot 1, which Pikachu freed, so sell 2 lists Eevee; buyFirst takes Pikachu,
        // which leaves Eevee on b's screen after the restart.
        assertHas(out, "One or more of your listings sold!", "inventory: 5 minecraft:diamond", "[w] You can wondertrade again in", "[z] You traded Abra for Lugia", "tooltip: Eevee Lv. 1")
    }
}
