/*
 * Sends impression reports through AdHolder, first to a closed local port and then to the stub
 * backend. It checks what is stored in the impressions preferences, what reaches the backend and
 * what is published on the event dispatcher. The licensing URL comes from a system property, so
 * pointLicensingAt redirects each report and clearLicensingUrl resets it afterwards. The order
 * matters: the failed report must be stored before the successful one, whose success then sends
 * the stored one again.
 */
package app.licensing

import alsania.ConfigHolder
import alsania.PlayerEnvironment
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.playback.events.Impression
import app.playback.events.PlayerEvent
import dispatch.MainHandlerDispatcher
import kotlinx.coroutines.Dispatchers
import media.config.PlayerConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import scope.ServiceScope
import testing.StubBackend
import java.net.ServerSocket

/**
 * The ad impression report: posted to the licensing host's /impression (the stub server), failed
 * timestamps kept in the preferences and sent again after the next success.
 */
@RunWith(RobolectricTestRunner::class)
class ImpressionReportTest {
    @get:Rule
    val backend = StubBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The same preferences object is handed to the reporter, so the test reads the stored
     * timestamps exactly where the reporter writes them.
     */
    private val preferences = context.getSharedPreferences("impressions", Context.MODE_PRIVATE)
    private val events = MainHandlerDispatcher(Handler(Looper.getMainLooper()))
    /**
     * This list is subscribed before the reporter is built, so every published event lands in it.
     */
    private val published = mutableListOf<PlayerEvent>().also { list ->
        events.subscribe(PlayerEvent::class) { e: PlayerEvent -> list += e }
    }
    private val reporter = AdHolder(
        ServiceScope("player", null, "player", Dispatchers.IO), events, ConfigHolder("licence-key"),
        PlayerEnvironment(context, PlayerConfig()), preferences,
    )

    @After
    fun clearLicensingUrl() {
        System.clearProperty(PlayerEnvironment.LICENSING_URL_PROPERTY)
    }

    private fun pointLicensingAt(base: String) = System.setProperty(PlayerEnvironment.LICENSING_URL_PROPERTY, "$base/licensing")

    /**
     * Polls every 20 ms for up to 20 s and then asserts once more. This way a report that finishes
     * off the test thread is awaited without a fixed sleep.
     */
    private fun awaitTrue(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(condition())
    }

    @Test
    fun anImpressionIsPostedAndPublishedAndAFailedOneIsKeptAndSentAgainSilentlyAfterTheNextSuccess() {
        // A port bound and released at once has no listener, so this report fails. Its timestamp
        // 1234 is kept as the string "1234" in the timestamps set.
        pointLicensingAt("http://127.0.0.1:${ServerSocket(0).use { it.localPort }}")
        reporter.report(1234L, false)
        awaitTrue { preferences.getStringSet("timestamps", null) == setOf("1234") }
        // A failed report publishes nothing.
        assertTrue(published.isEmpty())

        pointLicensingAt(backend.base)
        // A null timestamp still produces a report. Its success also sends the stored 1234, which
        // is why two bodies are expected.
        reporter.report(null, false)

        // Waits for two requests under /licensing/impression: the new report and the replay of
        // 1234.
        val bodies = backend.collected("/licensing/impression", 2).map { it.body }
        assertEquals(2, bodies.size)
        assertTrue(bodies.toString(), bodies.any { it.contains("\"timeoutMillis\":1234") })
        // Each report carries the licence key and the app.
        assertTrue(bodies.toString(), bodies.all { it.contains("\"apiKey\":\"licence-key\"") && it.contains("\"appVersion\":\"${context.packageName}\"") })
        // Once the replay succeeds, the whole key is removed rather than left holding an empty
        // set.
        assertFalse(preferences.contains("timestamps"))
        // The replay is silent: only the new report is published.
        awaitTrue { published.isNotEmpty() }
        // The pause gives a wrongly published replay time to appear before the count is checked.
        Thread.sleep(200)
        assertEquals(1, published.size)
        assertEquals("licence-key", (published.single() as Impression).data.key)
    }
}
