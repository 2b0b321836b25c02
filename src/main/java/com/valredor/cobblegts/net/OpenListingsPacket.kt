/*
 * Carries GTS listings from server to client and opens the GTS screen there. Encoding takes its
 * listings from ListingsData and writes a count followed by a fixed sequence of fields per
 * listing. Decoding reads that same sequence back into ClientListing objects, rebuilding each
 * Pokémon from its property string.
 */
package com.valredor.cobblegts.net

import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.api.pokemon.PokemonPropertyExtractor
import com.cobblemon.mod.common.util.readString
import com.cobblemon.mod.common.util.writeString
import com.valredor.cobblegts.client.ClientListing
import com.valredor.cobblegts.client.gui.GtsScreen
import com.valredor.cobblegts.data.ListingsData
import net.minecraft.client.Minecraft
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.resources.ResourceLocation

data class OpenListingsPacket(val listings: List<ClientListing>) : CustomPacketPayload, ClientPacket {
	companion object {
		val ID = ResourceLocation.fromNamespaceAndPath("cobblegts", "open_listings")
		val PACKET_TYPE = CustomPacketPayload.Type<OpenListingsPacket>(ID)
		/**
		 * Pairs the instance encode method with the companion decode function.
		 */
		val CODEC = StreamCodec.ofMember(OpenListingsPacket::encode, OpenListingsPacket::decode)

		fun decode(buffer: RegistryFriendlyByteBuf): OpenListingsPacket {
			val listings = mutableListOf<ClientListing>()
			val listingCount = buffer.readInt()

			// The reads must follow encode's write order exactly, or every later field is misread.
			for (i in 0 until listingCount) {
				val id = buffer.readUUID()
				val sellerId = buffer.readUUID()
				val sellerName = buffer.readString()
				val price = buffer.readInt()
				val currency = buffer.readString()
				val currencyName = buffer.readString()
				val expiresAt = buffer.readLong()
				val createdAt = buffer.readLong()
				val pokemonProps = buffer.readString()

				// The property string is the space-joined list written by encode.
				val pokemon = PokemonProperties.parse(pokemonProps).create()
				listings.add(
					ClientListing(
						id,
						sellerId,
						sellerName,
						price,
						currency,
						currencyName,
						expiresAt,
						createdAt,
						pokemon
					)
				)
			}
			return OpenListingsPacket(listings)
		}
	}

	override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> {
		return PACKET_TYPE
	}

	fun encode(buf: RegistryFriendlyByteBuf) {
		// If ListingsData returns null, nothing is written, not even the count.
		val list = ListingsData.listings() ?: return
		buf.writeInt(list.size)

		for (listing in list) {
			buf.writeUUID(listing.id)
			// Next come the seller name, price, currency id and a readable currency name. The name
			// is the registry item's description, or the raw id when that lookup chain yields
			// null.
			buf.writeUUID(listing.sellerId)
			// Seller Name
			buf.writeString(listing.sellerName)

			// Price
			buf.writeInt(listing.price)

			// Currency Item ID
			buf.writeString(listing.currency)

			// Currency Name
			buf.writeString(
				BuiltInRegistries.ITEM
					.get(ResourceLocation.parse(listing.currency))
					?.description
					?.string ?: listing.currency
			)

			// Timestamps
			buf.writeLong(listing.expiresAt)
			// The Pokémon goes last, as all of its properties joined by spaces.
			buf.writeLong(listing.createdAt)

			// Pokemon Data
			buf.writeString(listing.pokemon.createPokemonProperties(PokemonPropertyExtractor.ALL).asString(
				" "))
		}
	}

	override fun handleClient() {
		val client = Minecraft.getInstance()
		// The player uuid is null when there is no local player.
		client.setScreen(GtsScreen(listings, client.player?.uuid))
	}
}
