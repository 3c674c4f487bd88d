package app.ads.flow

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.Enabled
import app.di2.ComponentImpl
import app.error.ErrorCode
import app.playback.PlayerStore
import app.playback.events.Destroy
import app.playback.events.Error
import app.playback.SetPlaybackTime
import app.playback.UpdatePlayback
import app.playback2.PlayState
import kotlinx.coroutines.isActive
import media.config.PlayerConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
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
 * The playlist's time reporting (ClockSync, ModuleFactory 0) without a cast player: while the
 * content plays, the local player's clock reaches the store before the licence's refusal, which
 * comes as the player's error and releases the player, and with it the reporting's scope.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaylistClockTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun thePlayersTimeReachesTheStoreBeforeTheLicenceRefusal() {
        val player = PlayerApi.create(ApplicationProvider.getApplicationContext(), PlayerConfig(key = "licence-key"), Enabled())
        val playlist = player.playerComponent.create(RequestContext(listOf(newStubHlsSource(backend.base)))) as ComponentImpl
        playlist.store.initialize(playlist) // as PlayerImpl.load does
        val clockSync = playlist.fileIndex.get() as ClockSync
        assertNull(clockSync.optionalClock)

        val store = playlist.sharedCache.get() as PlayerStore
        store.dispatch(UpdatePlayback(PlayState.Play))
        store.dispatch(UpdatePlayback(PlayState.Playing))
        // A time no clock gives: the next report puts the player's time in its place.
        store.dispatch(SetPlaybackTime(-1.0))
        val progress = store.getSnapshot().progressState.state
        var atRelease: Double? = null
        player.addEventListener(Destroy::class) { _: Destroy -> atRelease = progress.value }
        val errors = mutableListOf<Error>()
        player.addEventListener(Error::class) { e: Error -> errors += e }
        val deadline = System.currentTimeMillis() + 10_000
        while (errors.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            Thread.sleep(20)
        }

        assertNotEquals(-1.0, atRelease!!, 0.0)
        assertEquals(listOf(ErrorCode.LicenseAuthenticationFailed), errors.map { it.code })
        assertTrue(player.isDestroyed)
        assertFalse(clockSync.scope.isActive)
    }
}
