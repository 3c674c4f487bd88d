/*
 * Keeps one insertion-ordered map that each use fills with its own kind of entry, such as
 * lowercased string keys, quartile flags, events by first id, initializers by class, host patterns
 * with sets, or controllers by class. Each use reads values back by casting them to the type it
 * expects. Host lookups try an exact key, then a key the host ends with after a dot, then "*".
 */
package app.model

import ads.model.AdQuartile
import android.support.v4.media.session.b_2
import app.util5.Url
import elements.Element
import events.Event
import factory.Initializers
import initializer.Initializer
import net.Builder
import java.util.Locale
import kotlin.reflect.KClass

class UrlMatcher {
    /**
     * The no-argument constructor leaves this unset, so it must be assigned before any method
     * touches it.
     */
    lateinit var map: LinkedHashMap<Any?, Any?>

    constructor(
        map: Map<String, Any>,
    ) {
        // Keys that lowercase alike collide, and the later one in the source map's order wins.
        this.map = map.mapKeysTo(LinkedHashMap<Any?, Any?>()) { it.key.lowercase(Locale.US) }
    }

    // kind 5 starts with the three quartiles marked as not reached
    constructor(kind: Int) {
        map = when (kind) {
            5 -> linkedMapOf<Any?, Any?>(
                AdQuartile.FirstQuartile to false,
                AdQuartile.MidPoint to false,
                AdQuartile.ThirdQuartile to false
            )
            else -> LinkedHashMap()
        }
    }

    constructor()

    fun addEntry(event: Event) {
        // Only the first id is used as the key; events without ids are skipped, and the first
        // event stored for an id is kept.
        if (event.ids.isNotEmpty() && !map.containsKey(event.ids[0]))
            map[event.ids[0]] = event
    }

    fun addInitializer(clazz : KClass<out Any>, initFunction: (KClass<out Any>) -> Any?) {
        require(!map.containsKey(clazz)) {
            "A `initializer` with the same `clazz` has already been added: ${clazz.qualifiedName}."
        }
        map[clazz] = Initializer(clazz, initFunction)
    }

    fun buildInitializers(): Initializers {
        return Initializers(*map.values.map { it as Initializer }.toTypedArray())
    }

    @Suppress("UNCHECKED_CAST")
    fun findByUrl(url: Url): Set<Any> {
        // For host cdn.example.com with no exact key, the key example.com matches by suffix; the
        // leading dot keeps badexample.com from matching.
        return map[url.host] as Set<Any>?
            ?: map.entries.firstOrNull { url.host.endsWith(".${it.key}") }?.value as Set<Any>?
            ?: map["*"] as Set<Any>?
            ?: emptySet()
    }

    fun matches(url: Url): Boolean {
        return map.keys.any { it == "*" || url.host == it || url.host.endsWith(".$it") }
    }

    fun matchesUrl(url: String): Boolean {
        val parsed: Url? = try {
            val builder = Builder(1)
            builder.parse(null, url)
            builder.build()
        } catch (e: IllegalArgumentException) {
            null
        }
        return matches(parsed ?: return false)
    }

    fun replace(element: Element, s: String): Element? {
        return map.put(s, element) as Element?
    }
    companion object {

        @JvmStatic
        fun registerController(m: UrlMatcher, controller: b_2) {
            m.map.apply {
                check(!containsKey(controller::class.java)) { "A controller of class ${controller::class.java.name} has already been registered" }
                put(controller::class.java, controller)
            }
            controller.P()
        }
    }

}
