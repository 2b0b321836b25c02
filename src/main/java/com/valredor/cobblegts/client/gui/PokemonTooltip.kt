package com.valredor.cobblegts.client.gui

import com.valredor.cobblegts.client.ClientListing
import net.minecraft.network.chat.Component
import net.minecraft.util.FormattedCharSequence

/**
 * Tooltip lines of a listing: the Pokémon, its price and its seller.
 */
object PokemonTooltip {
    /**
     * One tooltip line per string; without a currency name the raw currency id shows, e.g. "Price:
     * 5 minecraft:diamond" instead of "Price: 5 diamond".
     */
    fun parse(listing: ClientListing): List<FormattedCharSequence> = listOf(
        "${listing.pokemon.species.name} Lv. ${listing.pokemon.level}",
        "Price: ${listing.price} ${listing.currencyName ?: listing.currency}",
        "Seller: ${listing.sellerName}",
    ).map { Component.literal(it).visualOrderText }
}
