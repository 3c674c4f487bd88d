/*
 * Checks that ConsentPresenter turns the store's selected video quality into VideoQualityChanged
 * events carrying the old and new quality. Actions go through the root store, which the HLS source
 * store is built on. The recorder subscribes to the dispatcher when the class is created, before
 * the presenter exists. The presenter runs in the service scope through CoroutineContextHolder and
 * is disposed after each test.
 */
package app.player.session

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import app.playback.SetRemoteConnection
import app.playback.SetSelectedVideoQuality
import app.playback.events.VideoQualityChanged
import connection.ConnectionState
import dispatch.PlayerEventDispatcher
import kotlinx.coroutines.Dispatchers
import media.quality.VideoQuality
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import scope.ServiceScope
import session.CoroutineContextHolder
import testing.EventRecorder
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
    private val recorder = EventRecorder(events, VideoQualityChanged::class)
    private lateinit var presenter: ConsentPresenter

    @After
    fun stop() = presenter.dispose()

    @Test
    fun qualityChangesAreReportedAndACastConnectionShowsAuto() {
        presenter = ConsentPresenter(
            source, events, DefaultTrackSelector(RuntimeEnvironment.getApplication()), CoroutineContextHolder(session),
        )
        val hd = VideoQuality("hd", "720p", 3_000_000, 3_000_000, 3_000_000, "avc1", 25f, 1280, 720)
        root.dispatch(SetSelectedVideoQuality("a", hd))
        // The first event goes from TrackDefaults.AUTO to hd, so AUTO is the presenter's starting
        // value.
        recorder.await(VideoQualityChanged(TrackDefaults.AUTO, hd))

        root.dispatch(SetRemoteConnection(ConnectionState.Connected))
        recorder.await(VideoQualityChanged(hd, TrackDefaults.AUTO))
        root.dispatch(SetRemoteConnection(ConnectionState.Disconnected))
        // Disconnecting reports hd again rather than AUTO, so the stored selection survives the
        // cast connection.
        recorder.await(VideoQualityChanged(TrackDefaults.AUTO, hd))
    }
}
