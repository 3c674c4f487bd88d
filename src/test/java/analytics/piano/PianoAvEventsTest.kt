package analytics.piano

import app.callbacks.EventSink
import app.di.AppComponent
import app.entrypoint.AppContainerEntryPoint
import app.model2.PlayerSection
import app.model2.VideoPlayingInfo
import dagger.hilt.android.EntryPointAccessors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.StubBackend

/**
 * Piano AV insights from the app's start: the player's callbacks, handed to the trackers through
 * the action history, reach the (stub) collector as av.* events of one media session, in order,
 * with the content's av_insights and the positions; a content not targeted at Piano sends nothing.
 */
@RunWith(RobolectricTestRunner::class)
class PianoAvEventsTest {
    @get:Rule
    val backend = StubBackend()

    private fun section(id: String) = PlayerSection(
        id, "Le film", VideoPlayingInfo(null, "${backend.base}/media/vod.m3u8", null, null, null, null, false,
            mapOf("av_content" to "Le film", "av_content_type" to "vod"), null, null, null, emptyMap()),
        null, null, null, null, false, false, false, null, null, null, null, null, null, null,
    )

    /** The av.* events the collector got (name and body), once there are [count] of them (or after 60 s). */
    private fun events(count: Int): List<Pair<String, String>> {
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            val av = backend.collected("/collect/piano/event")
                .map { Regex("\"name\":\"([^\"]+)\"").find(it.body)!!.groupValues[1] to it.body }
                .filter { it.first.startsWith("av.") }
            if (av.size >= count || System.currentTimeMillis() > end) return av
            Thread.sleep(50)
        }
    }

    @Test
    fun playbackCallbacksAreSentAsOneAvSessionToTheCollector() {
        backend.consent("atinterne-cWQKHeJZ", true)
        backend.startApp()
        val history = (EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), AppContainerEntryPoint::class.java) as AppComponent)
            .appContainer().actionHistory
        val film = section("film-1")
        val notForPiano = mapOf<Any?, Any?>("analytics_targets" to listOf("imagino"))
        // Each callback is run off the caller's thread, as the player's are: the next one waits for the last event.
        history.record { sink: EventSink -> sink.onPlaybackStart(section("other"), 0, notForPiano) }
        val calls = listOf<(EventSink) -> Unit>(
            { it.onPlaybackStart(film, 0, null) }, { it.onPause(film, 4_000, null) }, { it.onResume(film, 4_000, null) },
            { it.onPlaybackError(film, "decoder", null) }, { it.onPlaybackEnd(film, 9_000, null) },
        )
        calls.forEachIndexed { index, call ->
            history.record(call)
            // Once playing again, the heartbeat of the first minute's tier (10 s) comes before the error.
            events(if (index < 2) index + 1 else index + 2)
        }

        val sent = events(6)
        assertEquals(listOf("av.start", "av.pause", "av.resume", "av.heartbeat", "av.error", "av.stop"), sent.map { it.first })
        val sessions = sent.map { Regex("\"av_session_id\":\"([^\"]+)\"").find(it.second)!!.groupValues[1] }.toSet()
        assertEquals(1, sessions.size)
        for ((_, body) in sent) assertTrue(body, body.contains("\"av_content_id\":\"film-1\""))
        assertTrue(sent[0].second, sent[0].second.contains("\"av_content\":\"Le film\"") && sent[0].second.contains("\"av_content_type\":\"vod\""))
        assertTrue(sent[1].second, sent[1].second.contains("\"av_position\":4000"))
        assertTrue(sent[3].second, sent[3].second.contains("\"av_content\":\"Le film\""))
        // The error stays on the session's later events.
        assertTrue(sent[5].second, sent[5].second.contains("\"av_player_error\":\"decoder\"") && sent[5].second.contains("\"av_position\":9000"))
    }
}
