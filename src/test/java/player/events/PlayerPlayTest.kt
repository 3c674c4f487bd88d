package player.events

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.Enabled
import app.error.ErrorCode
import app.playback.events.Error
import app.playback.events.PlayEvent
import app.playback.events.PlayingEvent
import app.playback.events.TimeChangedEvent
import app.playback2.PlayState
import media.config.PlayerConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.StubBackend
import testing.newStubHlsSource
import java.time.Duration

/**
 * Job 14's playback through the player's own code: after load and play of the stub server's HLS
 * stream, play goes through the store to the local content player, which sets the ExoPlayer's
 * play-when-ready on the playlist's media; the ExoPlayer loads the stream and plays it, so the
 * store's play state reaches Playing and the listener gets Play, Playing and TimeChanged. The
 * licence check still ends in its refusal.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerPlayTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun playReachesTheExoPlayerAndTheStreamPlays() {
        val player = PlayerApi.create(ApplicationProvider.getApplicationContext(), PlayerConfig(key = "licence-key"), Enabled())
        val events = mutableListOf<Any?>()
        player.addAnyEventListener { events += it }
        player.load(newStubHlsSource(backend.base))
        player.play()

        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline &&
            (events.none { it is Error } || events.none { it is TimeChangedEvent })) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            Thread.sleep(20)
        }

        val exoPlayer = player.renderer.player
        assertTrue(exoPlayer.playWhenReady)
        assertEquals(1, exoPlayer.mediaItemCount)
        assertEquals(PlayState.Playing, player.loadedSource!!.playerStore.getSnapshot().phaseState.state.value)
        val kinds: List<Class<*>?> = events.map { it?.javaClass }
        assertTrue(kinds.toString(), kinds.indexOf<Class<*>?>(PlayEvent::class.java) in 0 until kinds.indexOf<Class<*>?>(PlayingEvent::class.java))
        assertTrue(kinds.toString(), kinds.indexOf<Class<*>?>(PlayingEvent::class.java) < kinds.indexOf<Class<*>?>(TimeChangedEvent::class.java))
        assertEquals(listOf(ErrorCode.LicenseAuthenticationFailed), events.filterIsInstance<Error>().map { it.code })
    }
}
