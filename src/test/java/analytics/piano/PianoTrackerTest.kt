package analytics.piano

import app.callbacks.EventSink
import app.error.ErrorCode
import app.playback.events.Error
import app.player3.AdUrlResolver
import app.player3.BitmovinEngine
import config.SdkConfig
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
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.velnemex.ethanol.tv.ui.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.StubBackend
import testing.nodes
import testing.screenText
import testing.settleUntil

/**
 * Piano clicks and AV insights from the app's start. A click on a home card is sent as
 * click.navigation with the item's click analytics over the shown page's. AV insights: the player's callbacks, handed to the trackers through
 * the action history, reach the (stub) collector as av.* events of one media session, in order,
 * with the content's av_insights and the positions; a content not targeted at Piano sends nothing.
 * The player's error, which the engine's listener hands to the trackers, is sent as av.error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp")
class PianoTrackerTest {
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
            { it.onPlaybackStart(film, 0, emptyMap()) }, { it.onPause(film, 4_000, null) }, { it.onResume(film, 4_000, null) },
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

    @Test
    fun theEnginesPlayerErrorIsSentAsAvErrorOfItsVideo() {
        backend.consent("atinterne-cWQKHeJZ", true)
        backend.startApp()
        val context = RuntimeEnvironment.getApplication()
        val container = (EntryPointAccessors.fromApplication(context, AppContainerEntryPoint::class.java) as AppComponent).appContainer()
        // The player screen's engine (as PlayerScreen makes it) with the film loaded; its player sends the licence refusal.
        val engine = BitmovinEngine(context, container, SdkConfig(), AdUrlResolver(context, container, SdkConfig()))
        engine.currentSection = section("film-1")
        engine.playerEventHandler.onEvent(Error(ErrorCode.LicenseAuthenticationFailed, "Licence refused by the local stub server", null, null))

        val (name, body) = events(1).single()
        assertEquals("av.error", name)
        assertTrue(body, body.contains("\"av_player_error\":\"Licence refused by the local stub server\"") && body.contains("\"av_content_id\":\"film-1\""))
    }

    @Test
    fun aCardClickIsSentAsClickNavigationOverThePagesProperties() {
        backend.consent("atinterne-cWQKHeJZ", true)
        backend.startApp()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settleUntil(activity) { screenText(activity).contains("Mystères de la mer") }

        // The docs rail's card of video-2 (its clickable image, above its title), as HomePageTest finds it.
        val title = nodes(activity).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Mystères de la mer" } == true }
        val siblings = title.parent!!.children
        siblings.take(siblings.indexOfFirst { it.id == title.id }).last { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()

        val end = System.currentTimeMillis() + 60_000
        var click: String? = null
        while (click == null && System.currentTimeMillis() < end) {
            click = backend.collected("/collect/piano/event").map { it.body }.firstOrNull { it.contains("\"name\":\"click.navigation\"") }
            Thread.sleep(50)
        }
        click ?: error("no click.navigation reached the collector")
        assertTrue(click, click.contains("\"click\":\"mysteres_de_la_mer\"") && click.contains("\"click_chapter1\":\"documentaires\""))
        assertTrue(click, click.contains("\"section\":\"docs\"") && click.contains("\"page\":\"accueil\""))
    }
}
