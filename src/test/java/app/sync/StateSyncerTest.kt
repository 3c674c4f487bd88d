package app.sync

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import app.playback.SetRemoteConnection
import app.playback.SetRemoteSelectedSubtitleTrack
import app.playback.SetSelectedSubtitleTrack
import app.playback.events.SubtitleChanged
import app.playback.events.SubtitleTrackChanged
import connection.ConnectionState
import dispatch.MainHandlerDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import media.subtitles.SubtitleTrack
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import scope.ServiceScope
import testing.EventRecorder
import testing.newHlsSourceStore
import testing.newPlayerRootStore

/**
 * The source's selected subtitle track as the bundle's StateSyncer reports it: each change of the
 * local selection (a forced track counts as none) while no cast device is connected, the remote
 * selection while one is.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StateSyncerTest {
    private val root = newPlayerRootStore()
    private val source = newHlsSourceStore(root)
    private val session = ServiceScope("root_scope_provider", null, "player", Dispatchers.Default)
    private val events = MainHandlerDispatcher(Handler(Looper.getMainLooper()))
    private val recorder = EventRecorder(events, SubtitleTrackChanged::class, SubtitleChanged::class)

    @After
    fun stop() = session.cancel()

    private fun track(id: String, forced: Boolean = false) =
        SubtitleTrack("https://example.test/$id.vtt", "text/vtt", id, id, false, "fr", forced, emptyList(), null)

    @Test
    fun selectedTrackChangesAreReportedLocallyThenFromTheCastDevice() {
        StateSyncer(source, events, DefaultTrackSelector(RuntimeEnvironment.getApplication()), session)
        val fr = track("fr")
        // A forced track counts as none: selecting it from none reports nothing.
        root.dispatch(SetSelectedSubtitleTrack("a", track("forced", forced = true)))
        root.dispatch(SetSelectedSubtitleTrack("a", fr))
        recorder.await(SubtitleTrackChanged(null, fr), SubtitleChanged(null, fr))

        // While connected the remote selection (none at first) is reported.
        root.dispatch(SetRemoteConnection(ConnectionState.Connected))
        recorder.await(SubtitleTrackChanged(fr, null), SubtitleChanged(fr, null))
        val remote = track("remote")
        root.dispatch(SetRemoteSelectedSubtitleTrack("a", remote))
        recorder.await(SubtitleTrackChanged(null, remote), SubtitleChanged(null, remote))
    }
}
