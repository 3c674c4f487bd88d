/*
 * Checks MainHandlerDispatcher: listeners subscribe by event class, and a base-class subscription
 * also receives subclasses. unsubscribeAll removes a listener by reference. A throwing listener
 * does not stop the others, and its exception is rethrown later on the main looper.
 */
package app.selection

import android.app.Application
import android.os.Handler
import android.os.Looper
import app.playback.events.PlayerEvent
import app.playback.events.PlayingEvent
import app.playback.events.TimeChangedEvent
import dispatch.MainHandlerDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventDispatcherTest {
    private val dispatcher = MainHandlerDispatcher(Handler(Looper.getMainLooper()))

    @Test
    fun timeUpdatesReachTheirSubscribersUntilUnsubscribed() {
        val times = mutableListOf<Double>()
        val all = mutableListOf<PlayerEvent>()
        // Kept in a val so the same reference can be passed to unsubscribeAll.
        val onTime: (TimeChangedEvent) -> Unit = { times += it.time }
        dispatcher.subscribe(TimeChangedEvent::class, onTime)
        // A subscription to the base class gets every player event.
        dispatcher.subscribe(PlayerEvent::class) { e: PlayerEvent -> all += e }

        dispatcher.dispatchEvent(TimeChangedEvent(1.5))
        dispatcher.dispatchEvent(PlayingEvent(1.5))
        dispatcher.unsubscribeAll(onTime)
        dispatcher.dispatchEvent(TimeChangedEvent(2.0))

        assertEquals(listOf(1.5), times)
        // All three events arrive: the two time changes at 1.5 and 2.0 and the playing event.
        assertEquals(3, all.size)
    }

    @Test
    fun aFailingSubscriberDoesNotStopTheOthersAndItsErrorGoesToTheHandler() {
        val seen = mutableListOf<Double>()
        dispatcher.subscribe(PlayingEvent::class) { _: PlayingEvent -> throw IllegalStateException("boom") }
        dispatcher.subscribe(PlayingEvent::class) { e: PlayingEvent -> seen += e.time }

        dispatcher.dispatchEvent(PlayingEvent(3.0))

        // Checked before the looper runs, so delivery happens inside dispatchEvent.
        assertEquals(listOf(3.0), seen)
        // The error only surfaces when the main looper runs its posted work.
        val thrown = runCatching { shadowOf(Looper.getMainLooper()).idle() }.exceptionOrNull()
        assertTrue(thrown is IllegalStateException)
    }
}
