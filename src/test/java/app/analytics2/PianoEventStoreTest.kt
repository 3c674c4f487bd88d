package app.analytics2

import analytics.CollectorUrl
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
import org.robolectric.shadows.ShadowLog
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import testing.StubBackend

/**
 * Piano events go through the SDK's interceptors (RetryInterceptor: its User-Agent, up to three
 * attempts) and its events.db (EventDatabaseHelper): each is stored, sent to the
 * collector and marked sent; one that the collector did not take stays unsent and goes with the next.
 */
@RunWith(RobolectricTestRunner::class)
class PianoEventStoreTest {
    @get:Rule
    val backend = StubBackend()

    private val film = PlayerSection(
        "film-1", "Le film", VideoPlayingInfo(null, "/media/vod.m3u8", null, null, null, null, false,
            mapOf("av_content" to "Le film"), null, null, null, emptyMap()),
        null, null, null, null, false, false, false, null, null, null, null, null, null, null,
    )

    /** Starts the app with a new Piano SDK (the one of an earlier test holds that test's files) and Piano consent. */
    private fun start(): (EventSink.() -> Unit) -> Unit {
        PianoAnalyticsSdk.instance = null
        backend.consent("atinterne-cWQKHeJZ", true)
        backend.startApp()
        val history = (EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), AppContainerEntryPoint::class.java) as AppComponent)
            .appContainer().actionHistory
        return { call -> history.record { sink: EventSink -> sink.call() } }
    }

    /** The stored events (name, sent), once [condition] holds for them (or after 60 s). */
    private fun stored(condition: (List<Pair<String, Boolean>>) -> Boolean): List<Pair<String, Boolean>> {
        val helper = EventDatabaseHelper(RuntimeEnvironment.getApplication(), EventConfig.DEFAULT)
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            val rows = helper.readableDatabase.rawQuery("SELECT data, isSent FROM events ORDER BY _id", null).use { c ->
                List(c.count) { c.moveToNext(); Regex("\"name\":\"([^\"]+)\"").find(c.getString(0))!!.groupValues[1] to (c.getInt(1) == 1) }
            }.filter { it.first == "av.start" || it.first == "av.pause" } // heartbeats aside
            if (condition(rows) || System.currentTimeMillis() > end) return rows.also { helper.close() }
            Thread.sleep(50)
        }
    }

    @Test
    fun anEventIsStoredSentAndMarkedSent() {
        val record = start()
        record { onPlaybackStart(film, 0, null) }
        assertEquals(listOf("av.start" to true), stored { it.any { (_, sent) -> sent } })
        assertTrue(backend.collected("/collect/piano/event", 1).any { it.body.contains("\"name\":\"av.start\"") })
    }

    @Test
    fun anEventTheCollectorDidNotTakeGoesWithTheNext() {
        val record = start()
        System.setProperty(CollectorUrl.PROPERTY, "http://127.0.0.1:9")
        record { onPlaybackStart(film, 0, null) }
        assertEquals(listOf("av.start" to false), stored { it.isNotEmpty() })
        // The failed post (three attempts) is over once the SDK has logged it.
        backend.waitFor("the failed post") { ShadowLog.getLogsForTag("PianoAnalytics").any { it.msg.startsWith("event not sent") } }
        System.setProperty(CollectorUrl.PROPERTY, backend.base)
        record { onPause(film, 4_000, null) }

        assertEquals(listOf("av.start" to true, "av.pause" to true), stored { rows -> rows.size == 2 && rows.all { it.second } })
        val body = backend.collected("/collect/piano/event", 1).single { it.body.contains("av.pause") }.body
        assertTrue(body, body.indexOf("\"name\":\"av.start\"") in 0 until body.indexOf("\"name\":\"av.pause\""))
    }

    @Test
    fun aRefusedPostIsTriedAgainWithTheSdksUserAgent() {
        val record = start()
        val piano = java.util.concurrent.LinkedBlockingQueue<RecordedRequest>()
        MockWebServer().use { collector ->
            collector.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    if (request.path?.startsWith("/collect/piano/") != true) return MockResponse()
                    piano.add(request)
                    return MockResponse().setResponseCode(if (piano.size == 1) 500 else 200)
                }
            }
            System.setProperty(CollectorUrl.PROPERTY, collector.url("/").toString())
            record { onPlaybackStart(film, 0, null) }

            assertEquals(listOf("av.start" to true), stored { it.any { (_, sent) -> sent } })
            val attempts = listOf(piano.take(), piano.take())
            for (attempt in attempts) {
                assertEquals("Piano Analytics SDK 3.5.0", attempt.getHeader("User-Agent"))
                assertTrue(attempt.body.readUtf8().contains("\"name\":\"av.start\""))
            }
        }
    }
}
