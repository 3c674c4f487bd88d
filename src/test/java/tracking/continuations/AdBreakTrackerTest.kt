/*
 * A Robolectric test that builds an AdBreakTracker over an AdEventSource and the stub backend,
 * emits a break start and a break error on the source, then reads the stub server's request log to
 * see which of the break's pixels were requested. It waits for the tracker to subscribe before
 * emitting, so the tracker is already collecting when the events go out.
 */
package tracking.continuations

import android.app.Application
import androidx.media3.datasource.DefaultHttpDataSource
import ads.events.AdBreakError
import ads.events.AdBreakStarted
import ads.events.BreakEnd
import ads.events.BreakStart
import ads.events.Error
import ads.model2.DefaultAdBreak
import app.adevents.AdEventSource
import app.ads.VastHttpClient
import app.ads.VastRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import macros.UrlMacroResolver
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import scope.ServiceScope
import testing.StubBackend

/**
 * Ad break tracking as the player wires it: the tracker collects the player's break events
 * (TrackingPixelContinuation, CollectorAdapter case 2) and requests each break's pixels of the
 * event's kind; an error pixel carries the break's error code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdBreakTrackerTest {
    /**
     * The rule's before() starts the stub server on a free port and after() stops it, so base is
     * only valid inside the test method.
     */
    @get:Rule
    val backend = StubBackend()

    @Test
    fun breakEventsSendTheirPixels() {
        // The port changes on each run, so every pixel URL below is built from base.
        val base = backend.base
        val http = VastHttpClient { url -> VastRequest(DefaultHttpDataSource.Factory().createDataSource(), url) }
        val session = ServiceScope("root_scope_provider", null, "player", Dispatchers.IO)
        val events = AdEventSource()
        // The instance is not kept because constructing it is the only wiring this test does; its
        // subscription to events is awaited below.
        AdBreakTracker(session, SourceState(UrlMacroResolver(), http), events)
        // The error URL holds the [ERRORCODE] macro; with code 1009 emitted, the pixel is expected
        // with query code=1009.
        val adBreak = DefaultAdBreak(
            "pre", 0.0, emptyList<Any>(), null,
            listOf(
                BreakStart("$base/collect/vast/break-start"),
                BreakEnd("$base/collect/vast/break-end"),
                Error("$base/collect/vast/break-error?code=[ERRORCODE]"),
            ),
        )
        try {
            runBlocking {
                // Fails with a timeout exception if no collector appears within 10 s.
                withTimeout(10_000) { events.flowHolder.subscriptionCount.first { it > 0 } }
                events.flowHolder.emit(AdBreakStarted(adBreak))
                events.flowHolder.emit(AdBreakError(adBreak, 1009))
            }
            // collected() polls the log until one matching request is there or 60 s pass, because
            // the pixels are sent asynchronously.
            assertEquals(1, backend.collected("/collect/vast/break-start", 1).size)
            // With count 0, the end-pixel check below returns after its first poll, so it relies
            // on these two waits having passed.
            assertEquals("code=1009", backend.collected("/collect/vast/break-error", 1).single().query)
            // The break's end pixel goes only with a finished break.
            assertEquals(0, backend.collected("/collect/vast/break-end").size)
        } finally {
            // In finally, so the tracker's scope stops even when an assertion fails.
            session.cancel()
        }
    }
}
