package testing

import app.playback.events.PlaybackEvent
import app.selection.EventDispatcher
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals

/** Records the events of [types] that [dispatcher] sends, so that a test can await them in order. */
internal class EventRecorder(dispatcher: EventDispatcher, vararg types: KClass<out PlaybackEvent>) {
    private val seen = CopyOnWriteArrayList<PlaybackEvent>()

    init {
        for (type in types) dispatcher.subscribe(type) { e: PlaybackEvent -> seen += e }
    }

    /** Waits for [expected] (then 50 ms for any extra event), checks that exactly they came, and forgets them. */
    fun await(vararg expected: PlaybackEvent) = runBlocking {
        withTimeout(5_000) { while (seen.size < expected.size) delay(10) }
        delay(50)
        assertEquals(expected.toList(), seen.toList())
        seen.clear()
    }
}
