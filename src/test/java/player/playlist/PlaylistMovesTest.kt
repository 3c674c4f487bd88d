package player.playlist

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.Enabled
import app.playback.events.Destroy
import app.playback.events.Error
import app.playback.events.PlaylistTransition
import app.playback.events.SourceAdded
import app.playback.events.SourceRemoved
import media.config.PlayerConfig
import org.junit.Assert.assertEquals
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

/**
 * The player's playlist calls with a playlist of two stub HLS sources loaded, up to the licence's
 * refusal: an added source goes to the end of the ExoPlayer's playlist and comes off it when
 * removed; a seek to the second source moves the ExoPlayer to its item and position.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaylistMovesTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun addSeekAndRemoveReachTheExoPlayersPlaylist() {
        val player = PlayerApi.create(ApplicationProvider.getApplicationContext(), PlayerConfig(key = "licence-key"), Enabled())
        val events = mutableListOf<Any?>()
        player.addAnyEventListener { events += it }
        val (a, b, c) = listOf("a", "b", "c").map { newStubHlsSource(backend.base, it) }
        player.load(RequestContext(listOf(a, b)))
        val exoPlayer = player.renderer.player

        player.sourceListener.onSourceAdded(c)
        assertEquals(3, exoPlayer.mediaItemCount)
        player.sourceListener.onSourceSeeked(b, 1.0)
        player.sourceListener.onSourceRemoved(c)
        assertEquals(2, exoPlayer.mediaItemCount)
        var atRelease: Pair<Int, Long>? = null
        player.addEventListener(Destroy::class) { _: Destroy -> atRelease = exoPlayer.currentMediaItemIndex to exoPlayer.currentPosition }
        val deadline = System.currentTimeMillis() + 10_000
        while (events.none { it is Error } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(1 to 1000L, atRelease)
        assertEquals(listOf(c to 2), events.filterIsInstance<SourceAdded>().drop(2).map { it.source to it.index })
        assertEquals(c to 2, events.filterIsInstance<SourceRemoved>().first().let { it.source to it.index })
        assertEquals(listOf(a to b), events.filterIsInstance<PlaylistTransition>().map { it.from to it.to })
    }
}
