// Stand-in for Cobblemon's Pokémon model drawing: the stand-in host draws no models.
package com.cobblemon.mod.common.client.gui

import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState
import com.cobblemon.mod.common.pokemon.RenderablePokemon
import com.mojang.blaze3d.vertex.PoseStack
import org.joml.Quaternionf

fun drawProfilePokemon(
    renderablePokemon: RenderablePokemon,
    matrixStack: PoseStack,
    rotation: Quaternionf,
    state: FloatingState,
    partialTicks: Float,
    scale: Float = 20F,
) {}
