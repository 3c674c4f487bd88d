/*
 * Extends SourceTrackSelector so that track selection follows the playback state of each source.
 * resolveSelectionOverrides maps the period to a source id and opens that source's PlaybackState.
 * It then turns the chosen audio track and audio quality, the video quality and the subtitle track
 * into TrackSelectionOverrides and text renderer flags on top of the current parameters.
 * selectTracks defers to the parent, and the lookups by role and language read maps that are
 * filled from outside. sourceRegistry must be set before any override takes effect, and player
 * must be set before unsupported tracks are reported as warnings.
 */
package app.player.selection

import android.content.Context
import android.util.Pair
import app.media.aggregator.Playlist
import app.media.aggregator.TargetB
import app.playback.getSelectedSourceInfo
import app.playback.PlaybackState
import app.playback.events.Warning
import app.player.session.TrackDefaults
import app.player5.TimelineUtils
import app.track.AudioTrack2
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Format
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Timeline
import common.findGroupIndex
import common.findLastMatch
import common.findSlotByName
import alsania.PlaybackComponents as FallbackPlayer
import formats.trackFormats
import androidx.media3.exoplayer.trackselection.MappingTrackSelector.MappedTrackInfo
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId
import media.quality.VideoQuality
import alsania.MediaSourceHandler
import alsania.PlayerSource
import media.subtitles.SubtitleTrack
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters.Builder
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import app.player.selection.SourceTrackSelector as TrackSelector
import app.warnings.SourceWarningCode
import java.util.Collections
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import audio.AudioQuality

public class AdaptiveTrackSelector(clock: TrackSelectionParameters, downloadCache: ExoTrackSelection.Factory, context: Context) :
    TrackSelector(clock, downloadCache, context) {

    /**
     * While null, resolveSelectionOverrides returns the current parameters unchanged.
     */
    public var sourceRegistry: SourceConfig? = null
    /**
     * Filled per source by MediaSourceHandler.storeTrackInfo when the playlist adds a source, and
     * emptied of it when the playlist removes it.
     */
    @JvmField public var tracksByRole: LinkedHashMap<String, List<Any?>> = LinkedHashMap()
    /**
     * Keyed by language and read by getTracksForLanguage.
     */
    @JvmField public var tracksByLanguage: LinkedHashMap<String, List<Any?>> = LinkedHashMap()
    /**
     * While null, onUnsupportedTrack reports nothing.
     */
    public var player: FallbackPlayer? = null

    override fun selectTracks(
        mappedTrackInfo: MappedTrackInfo,
        rendererFormatSupport: Array<Array<IntArray>>,
        rendererMixedSupport: IntArray,
        periodId: MediaPeriodId,
        timeline: Timeline,
        skipFallback: Boolean,
    ): Pair<*, Array<ExoTrackSelection?>> {
        val selection =
            super.selectTracks(
                mappedTrackInfo,
                rendererFormatSupport,
                rendererMixedSupport,
                periodId,
                timeline,
                skipFallback,
            )
        // With skipFallback set, the parent's result is returned before the loop below runs.
        if (skipFallback) {
            return selection
        }
        // Adaptive selections of audio (1) and video (2) renderers are only touched, not changed.
        for (i in selection.second.indices) {
            val trackSelection = selection.second[i]
            if (trackSelection is AdaptiveTrackSelection) {
                when (mappedTrackInfo.getRendererType(i)) {
                    1 -> {
                        trackSelection.javaClass
                    }

                    2 -> {
                        trackSelection.javaClass
                    }
                }
            }
        }
        return selection
    }

    /**
     * A language with no entry yields an empty list rather than null.
     */
    override fun getTracksForLanguage(language: String): List<Any?> =
        tracksByLanguage[language] ?: Collections.emptyList()

    override fun resolveSelectionOverrides(
        periodId: MediaPeriodId,
        timeline: Timeline,
        mappedTrackInfo: MappedTrackInfo,
    ): Parameters {
        val parameters = this.parameters
        // Each early return below hands back the current parameters unchanged: when the period has
        // no source id, when no registry is set, when the source has no PlaybackState session, or
        // when the source is not found.
        val uuid = TimelineUtils.getSourceIdForPeriod(timeline, periodId) ?: return parameters
        val config = sourceRegistry ?: return parameters
        val playbackState = config.config.openSession(PlaybackState::class, uuid) ?: return parameters
        val source = config.repository.findSourceByIdOrNull(uuid) ?: return parameters
        val builder = parameters.buildUpon()
        val id = periodId.periodUid
        // A Pair period uid becomes a Playlist key and anything else a TargetB; the selected
        // source info is used only when that key equals the current durationState value, so track
        // stays null for other periods.
        val source2 = if (id is Pair<*, *>) Playlist(id) else TargetB(id)
        val selectedSources = if (source2 == playbackState.durationState.state.value) getSelectedSourceInfo(playbackState) else null
        val track = selectedSources?.track
        // Throws IllegalStateException when the source has no bundle, since the audio track id
        // storage is read from it.
        val attachedPlayer = (source as PlayerSource).bundle
            ?: throw IllegalStateException("The source is not attached to any player")
        val selectedAudioTrack = playbackState.chapterState.state.value as AudioTrack2?
        val value = playbackState.adState.state.value as AudioQuality? ?: AudioQuality("auto", "auto", -1, -1, -1, null, null)
        // An audio override is added only when an audio track is selected or a fixed quality id is
        // set.
        if (selectedAudioTrack != null || value.id != "auto") {
            val audioTrackIdStorage = attachedPlayer.audioTrackIdStorage
            val findComponent = if (selectedAudioTrack != null) findLastMatch(mappedTrackInfo, audioTrackIdStorage.findComponent(selectedAudioTrack.id)) else null
            val findComponent2 = if (track != null) findLastMatch(mappedTrackInfo, audioTrackIdStorage.findComponent(track.id)) else null
            // The group of the selected audio track takes precedence over the group of the
            // selected source's track.
            val cachedComponent = findComponent ?: findComponent2
            if (cachedComponent != null) {
                // Stays empty when the id is "auto" or no format id matches. The override then
                // allows every track of the group.
                var arrayList: List<Int> = emptyList()
                if (value.id != "auto") {
                    val id2 = value.id
                    // Index of the format whose id matches the selected one, or -1.
                    val iterator = trackFormats(cachedComponent).iterator()
                    // Example: formats with ids "a", "b" and "c" and quality id "b" give i = 1 and
                    // an override of [1]; id "d" gives -1, so all three tracks are allowed.
                    var i = 0
                    while (true) {
                        if (!iterator.hasNext()) {
                            i = -1
                            break
                        }
                        if ((iterator.next() as Format).id == id2) {
                            break
                        }
                        i++
                    }
                    if (i != -1) {
                        arrayList = listOf(i)
                    }
                }
                val override = TrackSelectionOverride(cachedComponent, arrayList.ifEmpty { (0 until cachedComponent.length).toList() })
                builder.addOverride(override)
            }
        }
        val playbackQuality = playbackState.bandwidthState.state.value as VideoQuality
        // A quality other than TrackDefaults.AUTO pins the single track found by its id among type
        // 2 groups; when no track matches, no video override is added.
        if (playbackQuality != TrackDefaults.AUTO) {
            val findSlotByName = findSlotByName(mappedTrackInfo, playbackQuality.id, 2)
            if (findSlotByName != null) {
                val override2 = TrackSelectionOverride(findSlotByName.trackGroup, listOf(findSlotByName.trackIndex))
                builder.addOverride(override2)
            }
        }
        val metadataTrack = playbackState.metadataState.state.value as SubtitleTrack?
        val sparseBooleanArray = parameters
        if (metadataTrack == null) {
            // No subtitle track selected: disable the text renderer.
            val iValue = findGroupIndex(mappedTrackInfo, 3)
            if (!sparseBooleanArray.getRendererDisabled(iValue)) {
                builder.setRendererDisabled(iValue, true)
            }
        } else {
            // A selected subtitle track re-enables the type 3 renderer before its track is pinned.
            val iValue2 = findGroupIndex(mappedTrackInfo, 3)
            if (sparseBooleanArray.getRendererDisabled(iValue2)) {
                builder.setRendererDisabled(iValue2, false)
            }
            val findSlotByName2 = findSlotByName(mappedTrackInfo, metadataTrack.id, 3)
            if (findSlotByName2 != null) {
                val override3 = TrackSelectionOverride(findSlotByName2.trackGroup, listOf(findSlotByName2.trackIndex))
                val trackGroup = override3.mediaTrackGroup
                // Overrides of the same track type are cleared first, so the chosen subtitle track
                // is the one override left for that type.
                builder.clearOverridesOfType(trackGroup.type)
                builder.addOverride(override3)
            }
        }
        return builder.build()
    }

    /**
     * A role with no entry yields an empty list.
     */
    override fun getTracksForRole(role: String): List<Any?> = tracksByRole[role] ?: Collections.emptyList()

    /**
     * Reports the format as an UnsupportedCodecOrFormat warning through the deficiency service of
     * the source's bundle. Nothing happens without a player or when the source id is not found,
     * and a found source with no bundle throws IllegalStateException.
     */
    override fun onUnsupportedTrack(sourceId: String, flags: Format) {
        val fallbackPlayer = player
        if (fallbackPlayer != null) {
            val playerContext = (fallbackPlayer.mediaSourceHandler as MediaSourceHandler).playerContext
            val source = playerContext.findSourceByIdOrNull(sourceId)
            val deficiencyService =
                if (source != null) {
                    ((source as PlayerSource).bundle
                        ?: throw IllegalStateException("The source is not attached to any player")).deficiencyService
                } else {
                    null
                }
            if (deficiencyService != null) {
                deficiencyService.eventEmitter.dispatchEvent(
                    Warning(
                        SourceWarningCode.UnsupportedCodecOrFormat,
                        "Track not supported for automatic adaptive selection: $flags",
                        null,
                    )
                )
            }
        }
    }

    /**
     * True only for an emsg format whose id ends in ":emsg" and whose base id differs from both
     * excluded ids. For example, id "v1:emsg" gives "v1", which passes unless either excluded id
     * is "v1"; substring drops the five characters of ":emsg".
     */
    override fun isEmsgTrackAllowed(flags: Format, excludedId1: String, excludedId2: String): Boolean {
        // Id of an emsg track without its ":emsg" suffix.
        val str2 = flags.id?.let { id -> if (flags.sampleMimeType == "application/x-emsg" && id.endsWith(":emsg")) id.substring(0, id.length - 5) else null }
        return str2 != null && str2 != excludedId1 && str2 != excludedId2
    }
}
