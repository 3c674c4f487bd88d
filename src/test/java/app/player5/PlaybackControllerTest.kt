package app.player5

import android.os.Handler
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.Clock
import androidx.media3.exoplayer.PlaybackLooperProvider
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import app.cache.CompositeTransferListener
import app.playback.ChildStoreWrapper
import app.playback.PlayerDispatcher
import app.playback.PlayerReducer
import app.playback.StateHolder
import app.volume.VolumeState
import buffer.MinLeadPeriods
import dispatch.MainHandlerDispatcher
import kotlinx.coroutines.Dispatchers
import network.error.ErrorFactory
import network.error.ErrorReporter
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext
import java.util.concurrent.TimeUnit
import media.video.AudioRenderer
import media.video.RenderersFactory
import media.video.VideoRenderer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import session.SessionContext
import testing.StubBackend

@RunWith(RobolectricTestRunner::class)
class PlaybackControllerTest {
    @get:Rule val backend = StubBackend()

    private val session = object : SessionContext {
        override val owner: Any = "player"
        override val coroutineContext: CoroutineContext = Job() + Dispatchers.Main
    }

    @Test
    fun buildsTheExoPlayerWithItsRenderersAndPlaysTheStubStream() {
        val context = RuntimeEnvironment.getApplication()
        val store = ChildStoreWrapper(MinLeadPeriods(10).get() as PlayerDispatcher, PlayerReducer(StateHolder(VolumeState(40, false))))
        val meter = DefaultBandwidthMeter.getSingletonInstance(context)
        val config = ExoPlayerConfig(emptyList(), false, false, true, emptySet<Any>(), 2.0, null, { _, l -> l }, false, false, false)
        val mainDispatcher = MainHandlerDispatcher(Handler(Looper.getMainLooper()))
        val collector = DefaultAnalyticsCollector(Clock.DEFAULT)
        val reports = RendererReportProcessor(session, collector, ErrorReporter(ErrorFactory(), mainDispatcher))
        // The load control as the player's service locator hands it out: empty item set, enabled.
        val loadControl = ItemSetRecorder(DefaultAllocator(true, 65536), true).apply { items = emptySet<Any>(); enabled = true }
        val controller = PlaybackController(
            context, store, session, mainDispatcher, DefaultTrackSelector(context),
            loadControl, collector,
            reports, RenderersFactory(context, mainDispatcher, reports, config),
            CompositeTransferListener(meter, meter), PlaybackLooperProvider(), config,
        )
        val player = controller.player
        // The factory's renderers, in its order: video, audio, text, metadata, camera motion, image.
        assertEquals(6, player.rendererCount)
        assertTrue(player.getRenderer(0) is VideoRenderer)
        assertTrue(player.getRenderer(1) is AudioRenderer)
        // The stored volume level 40 of 100 and a paused start.
        assertEquals(0.4f, player.volume)
        assertFalse(player.playWhenReady)

        val states = mutableListOf<Int>()
        controller.addAudioListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) { states.add(state) }
        })
        player.setMediaItem(MediaItem.fromUri("${backend.base}/media/hls/master.m3u8"))
        player.prepare()
        player.play()
        // The player's own thread runs on the shadow clock, which moves only as the main looper idles.
        backend.waitFor("the stub stream to be ready") {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            states.contains(Player.STATE_READY)
        }
        assertTrue(player.isPlaying)
        assertEquals(null, player.playerError)
        assertTrue(controller.playbackInfo.windowCount > 0)

        // Turning video off marks the video renderer as stopped, so it initialises no codec.
        runBlocking { controller.setVideoEnabled(false) }
        assertFalse((player.getRenderer(0) as VideoRenderer).started)
        controller.runBlocking(PlayerLambda(controller, 21))
    }
}
