package app.ads.flow

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.Enabled
import app.di2.ComponentImpl
import app.error.ErrorCode
import app.playback.events.Error
import kotlinx.coroutines.isActive
import media.config.PlayerConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import player.events.PlayerApi
import request.RequestContext
import testing.StubBackend
import testing.newStubHlsSource
import java.time.Duration

/**
 * The playlist's time reporting (ClockSync, ModuleFactory 0) with no Cast receiver in reach (the cast
 * framework's stand-in, host.cast): the graph builds it over the local player's clock and the cast
 * player's (used only while casting), and the licence's refusal, which comes as the player's
 * error and releases the player, ends the reporting's scope. (Which clock reaches the store is
 * ClockSyncTest's; here the refusal can come before the first report, as the licence server answers.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaylistClockTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun theReportingRunsOnTheLocalClockUntilTheLicenceRefusal() {
        val player = PlayerApi.create(ApplicationProvider.getApplicationContext(), PlayerConfig(key = "licence-key"), Enabled())
        val playlist = player.playerComponent.create(RequestContext(listOf(newStubHlsSource(backend.base)))) as ComponentImpl
        playlist.store.initialize(playlist) // as PlayerImpl.load does
        val clockSync = playlist.fileIndex.get() as ClockSync
        assertTrue(clockSync.optionalClock is CastPlayerBridge)
        assertTrue(clockSync.scope.isActive)

        val errors = mutableListOf<Error>()
        player.addEventListener(Error::class) { e: Error -> errors += e }
        val deadline = System.currentTimeMillis() + 10_000
        while (errors.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            Thread.sleep(20)
        }

        assertEquals(listOf(ErrorCode.LicenseAuthenticationFailed), errors.map { it.code })
        assertTrue(player.isDestroyed)
        assertFalse(clockSync.scope.isActive)
    }
}
