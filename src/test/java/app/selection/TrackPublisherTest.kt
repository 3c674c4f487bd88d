package app.selection

import ads.coroutines.ComponentRegistry
import ads.coroutines.ServiceBundle
import alsania.PlayerEnvironment
import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import app.media.aggregator.CombinedPeriodId
import app.media.aggregator.Playlist
import app.media.aggregator.TargetB
import app.playback.PlaybackState
import app.playback.SourceStateStoreWrapper
import app.playback.UpdateAvailableAudio
import app.playback.events.Warning
import app.player.session.TrackDependencies
import app.sync.SubtitleSetup
import app.track.AudioTrack2
import app.warnings.SourceWarningCode
import audio.AudioQuality
import dispatch.PlayerEventDispatcher
import media.config.PlayerConfig
import media.quality.VideoQuality
import media.subtitles.SubtitleTrack
import network.error.DeficiencyService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import source.config.SourceConfig
import source.config.SourceItem
import testing.EventRecorder
import testing.newPlayerRootStore

/**
 * A loaded period's tracks as the media source aggregator publishes them to the source's store
 * (TrackPublisher.publishTracks): qualities the device cannot play are left out and reported, the
 * stored audio selection wins over the player's, side-loaded and manifest subtitles go apart.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrackPublisherTest {
    private val root = newPlayerRootStore()
    private val sideLoaded = SubtitleTrack("https://example.test/en.vtt", "text/vtt", "English subtitles", "side", false, "en", false, emptyList(), null)
    private val config = SourceConfig("https://example.test/a.mpd", SourceItem.Dash, null, null, null, false, arrayListOf(sideLoaded), null, null, null, null, null, null, null, null, 0xffb8)
    private val source = SourceStateStoreWrapper(root, PlaybackState("a", config, PlayerConfig()))
    private val events = PlayerEventDispatcher(Handler(Looper.getMainLooper()))
    private val warnings = EventRecorder(events, Warning::class)
    private val environment = RepositoryHolder(PlayerEnvironment(RuntimeEnvironment.getApplication(), PlayerConfig()))
    private val deficiencies = DeficiencyService(null, events)
    private val publisher = TrackPublisher(
        "a",
        source,
        TrackDependencies(config, environment, deficiencies),
        SubtitleSetup(PlayerConfig(), config, IdRegistry()),
        ServiceBundle(config, environment, deficiencies, ComponentRegistry()),
        events,
    )
    private val period = CombinedPeriodId(TargetB("s"), Playlist(1))

    private fun video(id: String, width: Int, height: Int, bitrate: Int) =
        Format.Builder().setId(id).setSampleMimeType(MimeTypes.VIDEO_H264).setCodecs("avc1").setWidth(width).setHeight(height)
            .setAverageBitrate(bitrate).setPeakBitrate(bitrate).setFrameRate(25f).build()

    private fun audio(id: String, language: String, label: String) =
        Format.Builder().setId(id).setSampleMimeType(MimeTypes.AUDIO_AAC).setCodecs("mp4a.40.2").setLanguage(language).setLabel(label)
            .setAverageBitrate(128_000).setPeakBitrate(128_000).setChannelCount(2).build()

    private fun group(format: Format, support: Int, selected: Boolean) =
        Tracks.Group(TrackGroup(format), false, intArrayOf(support), booleanArrayOf(selected))

    @Test
    fun playableQualitiesAudioAndSubtitlesArePublishedAndFilteredOnesReported() {
        val videos = Tracks.Group(
            TrackGroup("v", video("hd", 1920, 1080, 5_000_000), video("uhd", 3840, 2160, 20_000_000)),
            true,
            intArrayOf(C.FORMAT_HANDLED, C.FORMAT_UNSUPPORTED_SUBTYPE),
            booleanArrayOf(true, false),
        )
        val english = audio("en-128", "en", "English")
        val subtitles = Format.Builder().setId("side").setSampleMimeType(MimeTypes.TEXT_VTT).setLanguage("en").setLabel("English subtitles").build()
        val captions = Format.Builder().setId("cc1").setSampleMimeType(MimeTypes.APPLICATION_CEA608).build()

        publisher.publishTracks(
            period,
            Tracks(listOf(videos, group(english, C.FORMAT_HANDLED, true), group(subtitles, C.FORMAT_HANDLED, false), group(captions, C.FORMAT_HANDLED, false))),
        )

        val state = source.sourceState
        assertEquals(listOf(VideoQuality("hd", null, 5_000_000, 5_000_000, 5_000_000, "avc1", 25f, 1920, 1080)), state.volumeState.state.value[period])
        warnings.await(
            Warning(
                SourceWarningCode.MediaFiltered,
                "The video quality with ID uhd, codecs avc1, width 3840, height 2160 and bitrate 20000000 was filtered out of the playback session",
                null,
            )
        )
        val quality = AudioQuality("en-128", "English", 128_000, 128_000, 128_000, "mp4a.40.2", 2)
        assertEquals(mapOf(AudioTrack2("", "English", "0", true, "en", emptyList(), null, listOf(quality)) to listOf(quality)), state.trackState.state.value[period])
        assertEquals(listOf(SubtitleTrack("", "text/vtt", "English subtitles", "side", false, "en", false, emptyList(), null)), state.muteState.state.value)
        // A track without label and language gets a numbered caption label.
        assertEquals(listOf(SubtitleTrack("", "application/cea-608", "Captions (CC1)", "cc1", false, null, false, emptyList(), null)), state.speedState.state.value[period])
    }

    @Test
    fun storedAudioSelectionWinsAndAFullyFilteredAudioTrackIsLeftOut() {
        // The store already holds the period's audio with the second group's id selected.
        root.dispatch(UpdateAvailableAudio("a", period, mapOf(AudioTrack2("", "French", "1", true, "fr", emptyList(), null, emptyList<AudioQuality>()) to emptyList<AudioQuality>())))
        val unselectedVideo = Tracks.Group(TrackGroup(video("hd", 1920, 1080, 5_000_000)), false, intArrayOf(C.FORMAT_HANDLED), booleanArrayOf(false))

        publisher.publishTracks(
            period,
            Tracks(listOf(unselectedVideo, group(audio("en-128", "en", "English"), C.FORMAT_HANDLED, true), group(audio("fr-128", "fr", "French"), C.FORMAT_UNSUPPORTED_TYPE, false))),
        )

        warnings.await(
            Warning(SourceWarningCode.General, "No single selected video track group found.", null),
            Warning(SourceWarningCode.MediaFiltered, "The audio quality with ID fr-128, language fr, codecs mp4a.40.2 and bitrate 128000 was filtered out of the source", null),
            Warning(SourceWarningCode.MediaFiltered, "An audio track for language fr was filtered out of the source", null),
        )
        val state = source.sourceState
        assertNull(state.volumeState.state.value[period])
        val quality = AudioQuality("en-128", "English", 128_000, 128_000, 128_000, "mp4a.40.2", 2)
        // The player selected English, but the stored selection (id "1", the French group) decides.
        assertEquals(mapOf(AudioTrack2("", "English", "0", false, "en", emptyList(), null, listOf(quality)) to listOf(quality)), state.trackState.state.value[period])
    }
}
