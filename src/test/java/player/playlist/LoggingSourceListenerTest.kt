/*
 * Drives LoggingSourceListener with a main-looper dispatcher standing in for the player. Each
 * playlist call should produce one AdDiscardedEvent with code IncorrectApiUsage and a message
 * naming the call.
 */
package player.playlist

import android.app.Application
import android.os.Handler
import android.os.Looper
import app.playback.events.AdDiscardedEvent
import app.warnings.WarningCode
import dispatch.MainHandlerDispatcher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * With no source loaded the player's playlist calls go to LoggingSourceListener: each one does
 * nothing but warn, naming the call, as incorrect API usage.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoggingSourceListenerTest {
    @Test
    fun playlistCallsWithoutSourceOnlyWarn() {
        val player = MainHandlerDispatcher(Handler(Looper.getMainLooper()))
        val warnings = mutableListOf<AdDiscardedEvent>()
        // Warnings arrive as AdDiscardedEvent, so that is the type collected.
        player.subscribe(AdDiscardedEvent::class) { e: AdDiscardedEvent -> warnings += e }
        val listener = LoggingSourceListener(player)

        listener.onSourceAdded(null)
        listener.onSourceRemoved(null)
        listener.onSourceSeeked(null, 12.0)

        // Three calls give exactly three warnings, in call order. The null sources and the 12.0
        // position change nothing.
        assertEquals(List(3) { WarningCode.IncorrectApiUsage }, warnings.map { it.code })
        assertEquals(
            listOf("add", "remove", "seek").map { "No source is loaded, therefore $it has no effect" },
            warnings.map { it.message },
        )
    }
}
