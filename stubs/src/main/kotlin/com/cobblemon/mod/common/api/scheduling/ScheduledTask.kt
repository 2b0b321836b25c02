// Stand-in for Cobblemon's ScheduledTask: a task run every interval server ticks, iterations
// times (-1: for ever). The stand-in host calls tickAll once a server tick.
package com.cobblemon.mod.common.api.scheduling

class ScheduledTask private constructor(
    private val interval: Float,
    private var iterations: Int,
    private val action: (ScheduledTask) -> Unit,
) {
    private var ticks = 0

    private fun tick() {
        if (++ticks >= interval) {
            ticks = 0
            action(this)
            if (iterations > 0) iterations--
        }
    }

    class Builder {
        private var interval = 1F
        private var iterations = 1
        private var action: (ScheduledTask) -> Unit = {}

        fun interval(ticks: Float) = apply { interval = ticks }

        fun iterations(count: Int) = apply { iterations = count }

        fun execute(action: (ScheduledTask) -> Unit) = apply { this.action = action }

        fun build() = ScheduledTask(interval, iterations, action).also { tasks += it }
    }

    companion object {
        private val tasks = mutableListOf<ScheduledTask>()

        @JvmStatic
        fun tickAll() {
            tasks.toList().forEach { it.tick() }
            tasks.removeIf { it.iterations == 0 }
        }
    }
}
