/*
 * Checks SelectionSync as a media-source listener. Each onDownstreamFormatChanged call gives a
 * track type and a format id, and the sync matches the id against the qualities stored for source
 * "a". It then stores the match and dispatches a download-quality event with the old and new
 * values. The test first fills the root store with the period's video qualities, the audio track
 * and its qualities, and the selected audio track. It then builds the sync and feeds it formats.
 */
package app.selection

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId
import app.media.aggregator.CombinedPeriodId
import app.media.aggregator.Playlist
import app.media.aggregator.TargetB
import app.playback.PlaybackState
import app.playback.SourceStateStoreWrapper
import app.playback.UpdateAvailableAudio
import app.playback.UpdateAvailableVideoQualities
import app.playback.UpdateSelectedAudio
import app.playback.events.AudioDownloadQualityChanged
import app.playback.events.PlaybackEvent
import app.playback.events.VideoDownloadQualityChanged
import app.track.AudioTrack2
import audio.AudioQuality
import dispatch.MainHandlerDispatcher
import media.config.PlayerConfig
import media.quality.VideoQuality
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import source.config.SourceConfig
import source.config.SourceItem
import testing.newPlayerRootStore

/**
 * The download qualities as the media source reports the format it downloads (the bundle's
 * SelectionSync, registered on the media source as its event listener).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelectionSyncTest {
    private val root = newPlayerRootStore()
    private val config = SourceConfig("https://example.test/a.mpd", SourceItem.Dash, null, null, null, false, null, null, null, null, null, null, null, null, null, 0xfff8)
    /**
     * The wrapper reads and writes source "a" in the root store, the same id every action below
     * uses.
     */
    private val source = SourceStateStoreWrapper(root, PlaybackState("a", config, PlayerConfig()))
    private val events = MainHandlerDispatcher(Handler(Looper.getMainLooper()))
    private val seen = mutableListOf<PlaybackEvent>()

    init {
        // Both subscriptions append to one list, so the assertion also checks the order of events.
        events.subscribe(VideoDownloadQualityChanged::class) { e: PlaybackEvent -> seen += e }
        events.subscribe(AudioDownloadQualityChanged::class) { e: PlaybackEvent -> seen += e }
    }

    /**
     * Only the track type and the format id vary; the Format carries nothing but its id.
     */
    private fun downloaded(sync: SelectionSync, trackType: Int, formatId: String) =
        sync.onDownstreamFormatChanged(0, MediaPeriodId("s"), MediaLoadData(C.DATA_TYPE_MEDIA, trackType, Format.Builder().setId(formatId).build(), 0, null, 0, 0))

    @Test
    fun downloadedFormatsBecomeTheSourcesDownloadQualities() {
        val period = CombinedPeriodId(TargetB("s"), Playlist(1))
        val hd = VideoQuality("hd", "HD", 5_000_000, 5_000_000, 5_000_000, "avc1", 25f, 1920, 1080)
        // sd equals hd except for its id, so the id alone tells the two apart.
        val sd = hd.copy(id = "sd")
        val high = AudioQuality("en-128", "English", 128_000, 128_000, 128_000, "mp4a", 2)
        val english = AudioTrack2("", "English", "en", true, "en", emptyList(), null, listOf(high))
        root.dispatch(UpdateAvailableVideoQualities("a", period, arrayListOf(sd, hd)))
        root.dispatch(UpdateAvailableAudio("a", period, mapOf(english to listOf(high))))
        root.dispatch(UpdateSelectedAudio("a", period, english, null, true))
        val sync = SelectionSync("a", source, events)

        // With nothing downloaded before, the first event's old value is null.
        downloaded(sync, C.TRACK_TYPE_VIDEO, "hd")
        downloaded(sync, C.TRACK_TYPE_VIDEO, "hd")
        // "en-128" matches high, the quality listed for the selected english track.
        downloaded(sync, C.TRACK_TYPE_AUDIO, "en-128")
        downloaded(sync, C.TRACK_TYPE_TEXT, "fr")
        sync.disposed = true
        downloaded(sync, C.TRACK_TYPE_VIDEO, "sd")

        // A repeated format, a text format and anything after disposal change nothing.
        assertEquals(listOf(VideoDownloadQualityChanged(null, hd), AudioDownloadQualityChanged(null, high)), seen)
        // The video download quality is kept in the period state, the audio one in the session
        // state.
        assertEquals(hd, source.sourceState.periodState.state.value)
        assertEquals(high, source.sourceState.sessionState.state.value)
    }
}
