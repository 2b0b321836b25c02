// Stand-in for Kotlin for Forge's mod loading context, which holds the mod event bus, and for the
// event buses themselves: listeners by event type, and the @SubscribeEvent methods of registered objects.
package thedarkcolour.kotlinforforge.neoforge

import net.neoforged.bus.api.Event
import net.neoforged.bus.api.SubscribeEvent

class KotlinModLoadingContext private constructor(val kEventBus: KotlinEventBus) {
    companion object {
        private val context = KotlinModLoadingContext(KotlinEventBus())

        fun get() = context
    }
}

class KotlinEventBus {
    val listeners = mutableListOf<Pair<Class<*>, (Any) -> Unit>>()

    inline fun <reified T : Event> addListener(noinline listener: (T) -> Unit) {
        listeners += T::class.java to { event -> listener(event as T) }
    }

    fun register(target: Any) = target.javaClass.methods.filter { it.isAnnotationPresent(SubscribeEvent::class.java) }
        .forEach { method -> listeners += method.parameterTypes[0] to { event -> method.invoke(target, event) } }

    /**
     * Ignores priorities, unlike NeoForge's bus; listeners run in the order they were added.
     */
    fun post(event: Event) = listeners.filter { it.first.isInstance(event) }.forEach { it.second(event) }
}
