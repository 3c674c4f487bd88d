package app.player.session

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import app.playback.SetRemoteConnection
import app.playback.SetSelectedVideoQuality
<<<<<<< HEAD
import app.playback.events.PlaybackEvent
import app.playback.events.VideoQualityChanged
import connection.ConnectionState
import dispatch.PlayerEventDispatcher
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import media.quality.VideoQuality
import org.junit.After
import org.junit.Assert.assertEquals
=======
import app.playback.events.VideoQualityChanged
import connection.ConnectionState
import dispatch.PlayerEventDispatcher
import kotlinx.coroutines.Dispatchers
import media.quality.VideoQuality
import org.junit.After
>>>>>>> main
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import scope.ServiceScope
import session.CoroutineContextHolder
<<<<<<< HEAD
=======
import testing.EventRecorder
>>>>>>> main
import testing.newHlsSourceStore
import testing.newPlayerRootStore

/**
 * The source's selected video quality as the bundle's selected-quality processor (ConsentPresenter)
 * reports it: each change from AUTO on, and AUTO while a cast device is connected.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentPresenterTest {
    private val root = newPlayerRootStore()
    private val source = newHlsSourceStore(root)
    private val session = ServiceScope("root_scope_provider", null, "player", Dispatchers.Default)
    private val events = PlayerEventDispatcher(Handler(Looper.getMainLooper()))
<<<<<<< HEAD
    private val seen = CopyOnWriteArrayList<PlaybackEvent>()
    private lateinit var presenter: ConsentPresenter

    init {
        events.subscribe(VideoQualityChanged::class) { e: VideoQualityChanged -> seen += e }
    }

    @After
    fun stop() = presenter.dispose()

    private fun awaitEvents(vararg expected: PlaybackEvent) = runBlocking {
        withTimeout(5_000) { while (seen.size < expected.size) delay(10) }
        delay(50)
        assertEquals(expected.toList(), seen.toList())
        seen.clear()
    }

=======
    private val recorder = EventRecorder(events, VideoQualityChanged::class)
    private lateinit var presenter: ConsentPresenter

    @After
    fun stop() = presenter.dispose()

>>>>>>> main
    @Test
    fun qualityChangesAreReportedAndACastConnectionShowsAuto() {
        presenter = ConsentPresenter(
            source, events, DefaultTrackSelector(RuntimeEnvironment.getApplication()), CoroutineContextHolder(session),
        )
        val hd = VideoQuality("hd", "720p", 3_000_000, 3_000_000, 3_000_000, "avc1", 25f, 1280, 720)
        root.dispatch(SetSelectedVideoQuality("a", hd))
<<<<<<< HEAD
        awaitEvents(VideoQualityChanged(TrackDefaults.AUTO, hd))

        root.dispatch(SetRemoteConnection(ConnectionState.Connected))
        awaitEvents(VideoQualityChanged(hd, TrackDefaults.AUTO))
        root.dispatch(SetRemoteConnection(ConnectionState.Disconnected))
        awaitEvents(VideoQualityChanged(TrackDefaults.AUTO, hd))
=======
        recorder.await(VideoQualityChanged(TrackDefaults.AUTO, hd))

        root.dispatch(SetRemoteConnection(ConnectionState.Connected))
        recorder.await(VideoQualityChanged(hd, TrackDefaults.AUTO))
        root.dispatch(SetRemoteConnection(ConnectionState.Disconnected))
        recorder.await(VideoQualityChanged(TrackDefaults.AUTO, hd))
>>>>>>> main
    }
}
