/*
 * Checks the refusals and edge cases behind each job. Sale and purchase refusals, the config
 * fallback and the cooldown text go through host(). The two packet codecs are run directly in this
 * JVM.
 */
package com.valredor.cobblegts

import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.valredor.cobblegts.command.WondertradeCommand
import com.valredor.cobblegts.data.Listing
import com.valredor.cobblegts.data.ListingsData
import com.valredor.cobblegts.net.OpenListingsPacket
import com.valredor.cobblegts.net.PurchaseListingPacket
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID
import net.minecraft.network.RegistryFriendlyByteBuf
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

/** The rules and error paths that the jobs rest on. */
class RulesTest {
    @TempDir
    lateinit var dir: Path

    @Test
    fun `sell refusals keep the Pokemon in the party`() {
        // One listing is allowed: Pikachu's sale succeeds, and the later one for Eevee hits the
        // limit.
        writeConfig(dir, """{"maxListings": 1}""")
        val out = host(
            dir, "pokegive s pikachu", "pokegive s mew tradeable=no", "pokegive s eevee", "pokegive t abra",
            "s /gts sell 7 5", "s /gts sell 1 -1", "s /gts sell 4 5", "s /gts sell 2 5", "t /gts sell 1 5",
            "s /gts sell 1 5", "s /gts sell 3 5", "show s", "show t",
        )
        // Pikachu left slot 1, yet Mew and Eevee keep slots 2 and 3, so party slots do not shift.
        assertHas(
            out, "[s] Integer must not be more than 6, found 7", "[s] Integer must not be less than 0, found -1", "[s] Party slot is empty",
            "[s] Sale failed: Pokemon is not tradable", "[t] Sale failed: Party would be empty", "[s] You have reached the maximum number of listings",
            "party 2: species=mew", "party 3: species=eevee", "party 1: species=abra",
        )
        // The unknown currency stops the sale before Pikachu leaves slot 1.
        writeConfig(dir, """{"currency": "minecraft:nothing"}""")
        assertHas(host(dir, "pokegive s pikachu", "pokegive s eevee", "s /gts sell 1 5", "show s"), "[s] Invalid Currency", "party 1: species=pikachu")
    }

    @Test
    fun `purchase refusals and where the Pokemon goes`() {
        writeConfig(dir, """{"expirationTimeHours": 0}""")
        // 906 Pokémon are expected to fill both the party and the PC.
        val hoard = (1..906).map { "pokegive hoarder zubat" }.toTypedArray()
        val out = host(
            dir, "pokegive s pikachu", "pokegive s eevee", "pokegive s mew", "pokegive s abra", "s /gts sell 1 5",
            "give poor minecraft:diamond 4", *buyFirst("poor"), "show poor",
            *(1..6).map { "pokegive full zubat" }.toTypedArray(), "give full minecraft:diamond 5", *buyFirst("full"),
            "s /gts sell 2 5", *buyFirst("s"), "show s",
            "s /gts sell 3 5", *hoard, "give hoarder minecraft:diamond 5", *buyFirst("hoarder"), "show hoarder",
            "give late minecraft:diamond 5", "late /gts", "tick 600", "click 100 60", "click 300 185", "click 290 185",
        )
        assertHas(
            out, "[poor] You do not have enough currency for this listing (5 minecraft:diamond)", "inventory: 4 minecraft:diamond",
            "[full] You bought Pikachu from s. The pokemon has been sent to your PC.",
            "[s] You bought Eevee from s. The pokemon has been added to your party.", "party 1: species=eevee",
            "[hoarder] Failed to add pokemon to either party or PC", "inventory: 5 minecraft:diamond",
            "[late] Could not find listing",
        )
    }

    @Test
    fun `a broken config falls back to the defaults and is left as it was`() {
        writeConfig(dir, "{not json")
        val out = host(dir, "pokegive s pikachu", "pokegive s eevee", "s /gts sell 1 5", *buyFirst("b"))
        // The price still comes out in diamonds, the default currency.
        assertHas(out, "Failed to load gts configuration", "(5 minecraft:diamond)")
        // The broken file is not overwritten with defaults.
        assertEquals("{not json", Files.readString(dir.resolve("config/gts-config.json")))
    }

    @Test
    fun `wonder trade cooldown text shows the largest units`() {
        // 3725 = 3600 + 120 + 5. Leading zero units are dropped, as the 65 and 5 cases show.
        assertEquals("1h 2m 5s", WondertradeCommand.getTimeSpanString(3725))
        assertEquals("1m 5s", WondertradeCommand.getTimeSpanString(65))
        assertEquals("5s", WondertradeCommand.getTimeSpanString(5))
    }

    @Test
    fun `packets come through their codecs whole`() {
        val pokemon = PokemonProperties.parse("lugia level=50 shiny=yes gender=female").create()
        val listing = Listing(UUID.randomUUID(), UUID.randomUUID(), "s", 7, "minecraft:emerald", 100L, 200L, pokemon)
        // The encoder sends ListingsData's listings, not the packet's empty list, so the listing
        // must be added first; INSTANCE is cleared afterwards.
        ListingsData.INSTANCE = ListingsData.create()
        ListingsData.addListing(listing)
        val buffer = RegistryFriendlyByteBuf()
        OpenListingsPacket.CODEC.encode(buffer, OpenListingsPacket(emptyList()))
        val sent = OpenListingsPacket.CODEC.decode(buffer).listings.single()
        ListingsData.INSTANCE = null
        // The Listing's 100 and 200 come back as createdAt 100 and expiresAt 200; currencyName is
        // the part of the id after the colon.
        assertEquals(listOf(listing.id, listing.sellerId, "s", 7, "minecraft:emerald", "emerald", 200L, 100L), with(sent) { listOf(id, sellerId, sellerName, price, currency, currencyName, expiresAt, createdAt) })
        assertEquals(listOf("Lugia", 50, true), listOf(sent.pokemon.species.name, sent.pokemon.level, sent.pokemon.shiny))

        // The same buffer is reused: the listings packet was read to its end, so this packet is
        // read back from where it was written.
        PurchaseListingPacket.CODEC.encode(buffer, PurchaseListingPacket(listing.id))
        assertEquals(listing.id, PurchaseListingPacket.CODEC.decode(buffer).listingId)
    }
}
