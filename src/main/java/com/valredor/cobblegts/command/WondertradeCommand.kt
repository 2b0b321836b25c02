/*
 * Registers /wondertrade <slot>, which swaps a party Pokemon for the one WondertradeData currently
 * holds. The offered Pokemon is then stored for the next trader, and the player is put on
 * cooldown. While the cooldown lasts, the remaining time is shown, formatted by getTimeSpanString.
 */
package com.valredor.cobblegts.command

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.pokemon.Pokemon
import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.arguments.IntegerArgumentType
import com.mojang.brigadier.context.CommandContext
import com.valredor.cobblegts.data.WondertradeData

import java.time.Duration

import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.Commands
import net.minecraft.network.chat.Component

object WondertradeCommand {
    fun register(dispatcher: CommandDispatcher<CommandSourceStack>) {
        dispatcher.register(Commands.literal("wondertrade")
            .then(Commands.argument("slot", IntegerArgumentType.integer(1, 6))
                .executes(this::executeWondertrade)
            )
        )
    }

    fun executeWondertrade(context: CommandContext<CommandSourceStack>) : Int {
        val source = context.source
        // Converts the slot to a party index, so argument 1 becomes index 0.
        val slot = IntegerArgumentType.getInteger(context, "slot") - 1
        val player = source.player
        if (player == null) return 1
        val uuid = player.stringUUID
        // A non-null value means the player is still on cooldown, measured in seconds left.
        val remainingCooldown = WondertradeData.getCooldown(uuid)
        if (remainingCooldown != null) {
            player.sendSystemMessage(Component.literal("You can wondertrade again in ${ getTimeSpanString(remainingCooldown) }"))
            return 1
        }
        val party = Cobblemon.storage.getParty(player)
        val pokemonToTrade = party[slot]
        if (pokemonToTrade == null) {
            player.sendSystemMessage(Component.literal("There is no pokemon in that slot"))
            return 1
        }
        party.remove(pokemonToTrade)
        // The held Pokemon is read before the offered one replaces it, so the player receives the
        // previous trader's Pokemon and not their own.
        val storedPokemon = WondertradeData.getStoredPokemon()
        WondertradeData.storePokemon(pokemonToTrade)
        WondertradeData.putOnCooldown(uuid)
        // The player gets a fresh Pokemon copied from the stored one, not the stored object
        // itself.
        party.add(Pokemon().copyFrom(storedPokemon))
        player.sendSystemMessage(Component.literal("You traded ${pokemonToTrade.species.name} for ${storedPokemon.species.name}"))
        return 1
    }

    /**
     * Converts seconds and drops leading zero units: 3725 gives "1h 2m 5s", 65 gives "1m 5s" and
     * 45 gives "45s". Once hours show, lower units always print, so 3605 gives "1h 0m 5s".
     */
    fun getTimeSpanString(timespan: Long) : String {
        val span = Duration.ofSeconds(timespan)

        return if(span.toHoursPart() > 0) {
            "${span.toHoursPart()}h ${span.toMinutesPart()}m ${span.toSecondsPart()}s"
        } else if (span.toMinutesPart() > 0) {
            "${span.toMinutesPart()}m ${span.toSecondsPart()}s"
        } else {
            "${span.toSecondsPart()}s"
        }
    }
}
