// Stand-in for Cobblemon's client resources.
package com.cobblemon.mod.common.client

import com.cobblemon.mod.common.util.cobblemonResource

object CobblemonResources {
    val DEFAULT_LARGE = cobblemonResource("default_large")
}
