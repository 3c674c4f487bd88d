package player.events

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.Enabled
import app.error.ErrorCode
import app.playback.events.Destroy
import app.playback.events.Error
import app.playback.events.PlayEvent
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
 * which sets the ExoPlayer's play-when-ready on the playlist's media before the refusal comes; the
 * refusal then reaches the listener as the player's error and releases the player.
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

        val exoPlayer = player.renderer.player
        var atRelease: Pair<Boolean, Int>? = null
        player.addEventListener(Destroy::class) { _: Destroy -> atRelease = exoPlayer.playWhenReady to exoPlayer.mediaItemCount }
        val deadline = System.currentTimeMillis() + 10_000
        while (events.none { it is Error } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(true to 1, atRelease)
        assertEquals(listOf(ErrorCode.LicenseAuthenticationFailed), events.filterIsInstance<Error>().map { it.code })
        assertTrue(player.isDestroyed)
    }
}
