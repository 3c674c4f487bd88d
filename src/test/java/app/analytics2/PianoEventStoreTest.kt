package app.analytics2

import analytics.CollectorUrl
import android.database.sqlite.SQLiteDatabase
import app.callbacks.EventSink
import app.di.AppComponent
import app.entrypoint.AppContainerEntryPoint
import app.model2.PlayerSection
import app.model2.VideoPlayingInfo
import dagger.hilt.android.EntryPointAccessors
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import okhttp3.OkHttpClient
import okhttp3.Request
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

    /**
     * The stored events (name, sent), once [condition] holds for them (or after 60 s). The file is
     * read on its own, not through a second helper that could create the table at the same time.
     */
    private fun stored(condition: (List<Pair<String, Boolean>>) -> Boolean): List<Pair<String, Boolean>> {
        val file = RuntimeEnvironment.getApplication().getDatabasePath("events.db")
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            val rows = runCatching {
                SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                    db.rawQuery("SELECT data, isSent FROM events ORDER BY _id", null).use { c ->
                        List(c.count) { c.moveToNext(); Regex("\"name\":\"([^\"]+)\"").find(c.getString(0))!!.groupValues[1] to (c.getInt(1) == 1) }
                    }
                }
            }.getOrDefault(emptyList()).filter { it.first == "av.start" || it.first == "av.pause" } // heartbeats aside
            if (condition(rows) || System.currentTimeMillis() > end) return rows
            Thread.sleep(50)
        }
    }

    @Test
    fun anEventTheCollectorRefusedIsTriedThriceAndGoesWithTheNext() {
        val record = start()
        // Each post of av.start: its User-Agent and the events it carries. The first four are refused
        // (all three attempts of the first post, and the first attempt of the next).
        val attempts = java.util.concurrent.LinkedBlockingQueue<Pair<String, List<String>>>()
        MockWebServer().use { collector ->
            collector.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    val names = Regex("\"name\":\"([^\"]+)\"").findAll(request.body.readUtf8()).map { it.groupValues[1] }.toList()
                    if ("av.start" !in names) return MockResponse()
                    attempts.add(request.getHeader("User-Agent").toString() to names)
                    return MockResponse().setResponseCode(if (attempts.size <= 4) 500 else 200)
                }
            }
            System.setProperty(CollectorUrl.PROPERTY, collector.url("/").toString())
            record { onPlaybackStart(film, 0, emptyMap()) }
            backend.waitFor("three attempts") { attempts.size >= 3 }
            assertEquals(listOf("av.start" to false), stored { it.isNotEmpty() })

            record { onPause(film, 4_000, null) }
            assertEquals(listOf("av.start" to true, "av.pause" to true), stored { rows -> rows.size == 2 && rows.all { it.second } })
            val ua = "Piano Analytics SDK 3.5.0"
            val start = listOf("av.start")
            val both = listOf("av.start", "av.pause")
            assertEquals(listOf(ua to start, ua to start, ua to start, ua to both, ua to both),
                attempts.map { (agent, names) -> agent to names.filter { it in both } })
        }
    }

    @Test
    fun aRefusalWithABodyIsRetried() {
        MockWebServer().use { collector ->
            collector.enqueue(MockResponse().setResponseCode(503).setBody("busy"))
            collector.enqueue(MockResponse())
            val client = OkHttpClient.Builder().addInterceptor(RetryInterceptor(0)).build()
            client.newCall(Request.Builder().url(collector.url("/collect")).build()).execute().use {
                assertEquals(200, it.code)
            }
            assertEquals(2, collector.requestCount)
        }
    }
}
