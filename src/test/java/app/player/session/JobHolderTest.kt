/*
 * Checks that JobHolder announces the active period's available video qualities on the dispatcher.
 * It sends one VideoQualityAdded or VideoQualityRemoved per quality, followed by a single
 * VideoQualitiesChanged with the old and new lists. The store holds the active period and its
 * qualities before the holder is built, so its first announcement covers the existing list. The
 * holder runs in the session scope, which the @After step cancels.
 */
package app.player.session

import android.app.Application
import android.os.Handler
import android.os.Looper
import app.media.aggregator.CombinedPeriodId
import app.media.aggregator.Playlist
import app.media.aggregator.TargetB
import app.playback.SetActivePeriodId
import app.playback.SetRemoteConnection
import app.playback.UpdateAvailableVideoQualities
import app.playback.events.VideoQualitiesChanged
import app.playback.events.VideoQualityAdded
import app.playback.events.VideoQualityRemoved
import connection.ConnectionState
import dispatch.PlayerEventDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import media.quality.VideoQuality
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
 * The source's available video qualities as the bundle's processor (JobHolder) reports them on the
 * source's event dispatcher: the active period's qualities while no cast device is connected, none
 * while one is.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JobHolderTest {
    private val root = newPlayerRootStore()
    private val source = newHlsSourceStore(root)
    private val session = ServiceScope("root_scope_provider", null, "player", Dispatchers.Default)
    private val events = PlayerEventDispatcher(Handler(Looper.getMainLooper()))
    private val recorder = EventRecorder(events, VideoQualityAdded::class, VideoQualityRemoved::class, VideoQualitiesChanged::class)

    @After
    fun stop() = session.cancel()

    /**
     * Derives the other fields from the height, using integer division: 360 gives "360p",
     * 1_440_000 and width 640; 720 gives "720p", 2_880_000 and width 1280.
     */
    private fun quality(id: String, height: Int) = VideoQuality(id, "${height}p", height * 4000, 0, 0, "avc1", 25f, height * 16 / 9, height)

    @Test
    fun activePeriodQualitiesAreAnnouncedAndACastConnectionWithdrawsThem() {
        val low = quality("low", 360)
        val high = quality("high", 720)
        // This is the same Playlist(1) as the period of the qualities below, which is what makes
        // them the active period's.
        root.dispatch(SetActivePeriodId("a", Playlist(1)))
        root.dispatch(UpdateAvailableVideoQualities("a", CombinedPeriodId(TargetB("s"), Playlist(1)), arrayListOf(low, high)))
        // No reference is kept; the holder's work lives in the session scope.
        JobHolder(session, source, events)

        recorder.await(VideoQualityAdded(low), VideoQualityAdded(high), VideoQualitiesChanged(emptyList(), listOf(low, high)))

        root.dispatch(SetRemoteConnection(ConnectionState.Connected))
        recorder.await(VideoQualityRemoved(low), VideoQualityRemoved(high), VideoQualitiesChanged(listOf(low, high), emptyList()))
        root.dispatch(SetRemoteConnection(ConnectionState.Disconnected))
        // Disconnecting re-announces the same qualities in the same order as at the start.
        recorder.await(VideoQualityAdded(low), VideoQualityAdded(high), VideoQualitiesChanged(emptyList(), listOf(low, high)))
    }
}
