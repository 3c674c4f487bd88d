package player.events

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.Enabled
import app.error.ErrorCode
import app.playback.events.Destroy
import app.playback.events.Error
import app.playback.events.PlayEvent
import app.playback.events.SetSpeedAction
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

/**
 * Job 14's playback through the player's own code, up to the licence's refusal: after load and
 * play of the stub server's HLS stream, play goes through the store to the local content player,
 * which sets the ExoPlayer's play-when-ready on the playlist's media before the refusal comes, and
 * a seek moves the ExoPlayer to its position; pause (the player's Paused, SetSpeedAction) takes the
 * play-when-ready back; the refusal then reaches the listener as the player's error and releases
 * the player.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerPlayTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun playReachesTheExoPlayerBeforeTheLicenceRefusal() {
        val player = PlayerApi.create(ApplicationProvider.getApplicationContext(), PlayerConfig(key = "licence-key"), Enabled())
        val events = mutableListOf<Any?>()
        player.addAnyEventListener { events += it }
        player.load(newStubHlsSource(backend.base))
        player.play()
        assertEquals(PlayEvent::class.java, events.last()?.javaClass)
        player.seek(3.0)

        val exoPlayer = player.renderer.player
        var atRelease: Triple<Boolean, Int, Long>? = null
        player.addEventListener(Destroy::class) { _: Destroy -> atRelease = Triple(exoPlayer.playWhenReady, exoPlayer.mediaItemCount, exoPlayer.currentPosition) }
        awaitError(events)

        assertEquals(Triple(true, 1, 3000L), atRelease)
        assertEquals(listOf(ErrorCode.LicenseAuthenticationFailed), events.filterIsInstance<Error>().map { it.code })
        assertTrue(player.isDestroyed)
    }

    @Test
    fun pauseTakesThePlayWhenReadyBackBeforeTheLicenceRefusal() {
        val player = PlayerApi.create(ApplicationProvider.getApplicationContext(), PlayerConfig(key = "licence-key"), Enabled())
        val events = mutableListOf<Any?>()
        player.addAnyEventListener { events += it }
        player.load(newStubHlsSource(backend.base))
        player.play()
        player.pause()
        assertEquals(SetSpeedAction::class.java, events.last()?.javaClass)

        val exoPlayer = player.renderer.player
        var atRelease: Boolean? = null
        player.addEventListener(Destroy::class) { _: Destroy -> atRelease = exoPlayer.playWhenReady }
        awaitError(events)

        assertEquals(false, atRelease)
    }

    private fun awaitError(events: List<Any?>) {
        val deadline = System.currentTimeMillis() + 10_000
        while (events.none { it is Error } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
