/*
 * Points the player's licensing URL, through a system property, at a local port with no listener.
 * It then runs LicenseManager.validate and checks that the status becomes Granted and that exactly
 * one LicenseValidated event is published. Events go through a dispatcher on the main looper into
 * a list subscribed before any manager exists. The property is cleared after each test so it
 * cannot leak into others.
 */
package app.license

import alsania.ConfigHolder
import alsania.CoroutineScopeHolder
import alsania.PlayerEnvironment
import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.playback.events.LicenseValidated
import app.playback.events.PlayerEvent
import dispatch.MainHandlerDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import media.config.PlayerConfig
import network.error.ErrorFactory
import network.error.ErrorReporter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import scope.ServiceScope
import java.net.ServerSocket

/**
 * The player's licence check (LicenseManager.validate, as the player starts it): a licensing server
 * that can't be reached counts as granted. (The stub server's refusal, as the player created by
 * PlayerApi.create reports it, is PlayerCreateTest's.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LicenseManagerTest {
    private val events = MainHandlerDispatcher(Handler(Looper.getMainLooper()))
    /**
     * Subscribing at construction, before the manager is built, means no event published during
     * validate can be missed.
     */
    private val seen = mutableListOf<PlayerEvent>().also { list ->
        events.subscribe(PlayerEvent::class) { e: PlayerEvent -> list += e }
    }

    private fun manager(): LicenseManager {
        // The session runs its work on Dispatchers.IO; the test waits for validate through
        // runBlocking.
        val session = ServiceScope("player", null, "player", Dispatchers.IO)
        val environment = PlayerEnvironment(ApplicationProvider.getApplicationContext(), PlayerConfig())
        return LicenseManager(
            session, events, ConfigHolder("licence-key"), environment,
            ErrorReporter(ErrorFactory(), events), CoroutineScopeHolder(session),
        )
    }

    @After
    fun clearLicensingUrl() {
        System.clearProperty(PlayerEnvironment.LICENSING_URL_PROPERTY)
    }

    @Test
    fun anUnreachableLicensingServerCountsAsGranted() {
        // Binding port 0 lets the system choose a free port. Closing the socket at once leaves
        // that port with nothing listening, so connections to it fail.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty(PlayerEnvironment.LICENSING_URL_PROPERTY, "http://127.0.0.1:$closedPort/licensing")
        val manager = manager()
        runBlocking { manager.validate() }

        assertEquals(LicenseStatus.Granted, manager.status)
        // single() also fails if more than one event arrived, so validate must publish exactly
        // one.
        assertTrue(seen.single() is LicenseValidated)
    }
}
