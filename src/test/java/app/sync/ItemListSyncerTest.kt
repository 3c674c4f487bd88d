/*
 * Fills the player's root store with an active period, that period's manifest subtitle tracks and
 * two side-loaded tracks, then starts an ItemListSyncer on the HLS source store. A recorder waits
 * for the subtitle events the syncer sends through a main-looper dispatcher. A cast connection is
 * then opened and closed through the same store, and the expected events are traced at each step.
 */
package app.sync

import android.app.Application
import android.os.Handler
import android.os.Looper
import app.media.aggregator.CombinedPeriodId
import app.media.aggregator.Playlist
import app.media.aggregator.TargetB
import app.playback.SetActivePeriodId
import app.playback.SetRemoteConnection
import app.playback.SetSideLoadedSubtitleTracks
import app.playback.UpdateManifestSubtitleTracks
import app.playback.events.SubtitleAdded
import app.playback.events.SubtitleRemoved
import app.playback.events.SubtitleTrackAdded
import app.playback.events.SubtitleTrackRemoved
import app.playback.events.SubtitleTracksChanged
import connection.ConnectionState
import dispatch.MainHandlerDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import media.subtitles.SubtitleTrack
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import scope.ServiceScope
import testing.EventRecorder
import testing.newHlsSourceStore
import testing.newPlayerRootStore

/**
 * The source's available subtitle tracks as the bundle's ItemListSyncer reports them: the merged
 * local list (side-loaded and the active period's manifest tracks) while no cast device is
 * connected, the remote list while one is.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ItemListSyncerTest {
    /**
     * The source store is built from this root, so actions dispatched to the root are what the
     * syncer reads.
     */
    private val root = newPlayerRootStore()
    private val source = newHlsSourceStore(root)
    /**
     * The syncer runs in this scope on Dispatchers.Default. Cancelling it after each test stops
     * the syncer's work.
     */
    private val session = ServiceScope("root_scope_provider", null, "player", Dispatchers.Default)
    private val events = MainHandlerDispatcher(Handler(Looper.getMainLooper()))
    /**
     * Only these five event types are recorded.
     */
    private val recorder = EventRecorder(events, SubtitleTrackAdded::class, SubtitleAdded::class, SubtitleTrackRemoved::class, SubtitleRemoved::class, SubtitleTracksChanged::class)

    @After
    fun stop() = session.cancel()

    /**
     * The id is also used for the url's file name and the label. The track is French and not
     * default, and it is forced only on request.
     */
    private fun track(id: String, forced: Boolean = false) =
        SubtitleTrack("https://example.test/$id.vtt", "text/vtt", id, id, false, "fr", forced, emptyList(), null)

    @Test
    fun localTracksAreReportedAndACastConnectionSwapsToTheRemoteList() {
        val side = track("side")
        val manifest = track("manifest")
        // The manifest tracks are stored for a period on the same Playlist(1) that is made active
        // just below.
        val period = CombinedPeriodId(TargetB("s"), Playlist(1))
        root.dispatch(SetActivePeriodId("a", Playlist(1)))
        root.dispatch(UpdateManifestSubtitleTracks("a", period, arrayListOf(manifest)))
        root.dispatch(SetSideLoadedSubtitleTracks("a", arrayListOf(side, track("forced", forced = true))))
        // The state is in place before the syncer is built, so its first report comes from what it
        // finds at start.
        ItemListSyncer(session, source, events)

        // The forced side-loaded track appears in none of these events, and the side-loaded track
        // comes before the manifest one.
        recorder.await(
            SubtitleTrackAdded(side), SubtitleTrackAdded(manifest), SubtitleAdded(side), SubtitleAdded(manifest),
            SubtitleTracksChanged(emptyList(), listOf(side, manifest)),
        )

        // The remote list (none here) replaces the local one while a cast device is connected,
        // and the local one comes back when it disconnects.
        root.dispatch(SetRemoteConnection(ConnectionState.Connected))
        // On connect each local track is removed, and the change event goes from both tracks to an
        // empty list.
        recorder.await(
            SubtitleTrackRemoved(side), SubtitleTrackRemoved(manifest), SubtitleRemoved(side), SubtitleRemoved(manifest),
            SubtitleTracksChanged(listOf(side, manifest), emptyList()),
        )
        root.dispatch(SetRemoteConnection(ConnectionState.Disconnected))
        // On disconnect the same additions come back as at start.
        recorder.await(
            SubtitleTrackAdded(side), SubtitleTrackAdded(manifest), SubtitleAdded(side), SubtitleAdded(manifest),
            SubtitleTracksChanged(emptyList(), listOf(side, manifest)),
        )
    }
}
