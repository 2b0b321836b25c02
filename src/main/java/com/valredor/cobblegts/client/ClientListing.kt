package com.valredor.cobblegts.client

import com.cobblemon.mod.common.pokemon.Pokemon
import java.util.UUID

/**
 * Client-side listing data.
 */
data class ClientListing(
    val id: UUID,
    val sellerId: UUID,
    val sellerName: String,
    val price: Int,
    val currency: String,
    val currencyName: String?,
    val expiresAt: Long,
    val createdAt: Long,
    val pokemon: Pokemon,
)
