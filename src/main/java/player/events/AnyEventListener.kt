package player.events

import app.playback.events.PlaybackEvent
import app.selection.EventDispatcher
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.write

/**
 * Registers [callback] for every event the dispatcher sends (its listeners list, which
 * dispatchEvent runs after the per-class subscribers and removeListener empties); the dispatcher
 * holds no adder of its own. Taken under the dispatcher's write lock like its other registrations.
 */
@Suppress("UNCHECKED_CAST")
fun EventDispatcher.addAnyEventListener(callback: Function1<Any?, Unit>) {
    (readWriteLock as ReentrantReadWriteLock).write {
        (listeners as ArrayList<(PlaybackEvent) -> Unit>).add(callback)
    }
}
