/*
 * Turns one period's Media3 track groups into store actions for video qualities, audio tracks and
 * text tracks, in that order, each dispatched through repository.delegate. Formats rejected by
 * AdaptationPolicy.isExcluded are dropped and reported as MediaFiltered warnings, while a missing
 * selected video group is reported as a General warning and skips only the video step. Audio track
 * ids and caption labels are cached in audioTrackFactory.store and subtitleTrackSource.cueStore,
 * so the same group or track id keeps its value across calls. Text tracks are split between those
 * whose ids already appear in the session's subtitle list and the rest, which are published for
 * the period.
 */
package app.selection

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.Tracks
import ads.coroutines.ServiceBundle
import app.selection.audioQualityOf
import dispatch.PlayerEventDispatcher
import app.media.aggregator.CombinedPeriodId
import app.media.custom.TrackCustomData
import app.selection.TrackRoles as SharedHelpers
import formats.trackFormats as formatsOf
import app.playback.SetSideLoadedSubtitleTracks
import app.playback.SourceStateStoreWrapper
import app.playback.UpdateAvailableAudio
import app.playback.UpdateAvailableVideoQualities
import app.playback.UpdateManifestSubtitleTracks
import app.playback.events.Warning
import app.warnings.SourceWarningCode
import app.sync.SubtitleSetup
import app.track.AudioTrack2
import media.subtitles.SubtitleTrack as TextTrack
import app.player.session.TrackDependencies
import app.selection.videoQualityOf

class TrackPublisher(
    val sessionId: String,
    val repository: SourceStateStoreWrapper,
    val selectionParams: TrackDependencies,
    val subtitleTrackSource: SubtitleSetup,
    val audioTrackFactory: ServiceBundle,
    val errorListener: PlayerEventDispatcher
) {

    /**
     * Callers pass the period key already matched to this source, and nothing here checks that
     * periodId exists in the store. Each call dispatches three or four actions: video qualities
     * only when a selected video group exists, then audio, side-loaded subtitles and manifest
     * subtitles every time.
     */
    fun publishTracks(periodId: CombinedPeriodId, tracks: Tracks) {
        // First publish the video track qualities.
        val altResultTracks = tracks.groups
        // Only the first selected video group counts. Unselected video groups contribute no
        // qualities, and when no video group is selected the else branch is skipped entirely.
        val selectedVideoGroup = altResultTracks
            .filter { it.mediaTrackGroup.type == C.TRACK_TYPE_VIDEO }
            .firstOrNull { it.isSelected }
        if (selectedVideoGroup == null) {
            errorListener.dispatchEvent(
                Warning(
                    SourceWarningCode.General,
                    "No single selected video track group found.",
                    null
                )
            )
        } else {
            val trackGroupInfoEntry = selectedVideoGroup.mediaTrackGroup
            // The index i ties each format to its slot in the group, which both getTrackSupport
            // and isExcluded need. An excluded format maps to null and mapIndexedNotNull drops it,
            // so a group of five formats with two excluded yields three qualities.
            val qualities =
                formatsOf(trackGroupInfoEntry)
                    .mapIndexedNotNull { i,
                                         format: Format ->
                        val trackGroupInfoEntryTrackType =
                            selectedVideoGroup.getTrackSupport(i)
                        val needsFilter = AdaptationPolicy.isExcluded(
                            selectionParams.config.repository,
                            trackGroupInfoEntry,
                            i,
                            trackGroupInfoEntryTrackType
                        )
                        val qual =
                            if (needsFilter) {
                                val message =
                                    "The video quality with ID ${format.id}, codecs ${format.codecs}, width ${format.width}, height ${format.height} and bitrate ${format.bitrate} was filtered out of the playback session"
                                // Warnings for filtered video formats go through
                                // selectionParams.timeline.eventEmitter, while errorListener
                                // carries only the missing-group warning.
                                selectionParams.timeline.eventEmitter.dispatchEvent(
                                    Warning(
                                        SourceWarningCode.MediaFiltered,
                                        message,
                                        null
                                    )
                                )
                                null
                            } else {
                                videoQualityOf(format, selectionParams.eventSink)
                            }
                        qual
                    }
            // The qualities are copied into a fresh ArrayList before dispatch, and an empty list
            // is still dispatched when every format was excluded.
            repository.delegate.dispatch(
                UpdateAvailableVideoQualities(
                    sessionId,
                    periodId,
                    ArrayList(qualities)
                )
            )
        }

        // Audio
        val currentSelection = repository.sourceState.trackState.state.value[periodId]
        // Reads the store's current track state for this period and takes the id of its first key
        // flagged isDefault. The result is null when the period has no entry or no default key.
        val selectedAudioTrackGroup: String? =
            currentSelection?.keys?.firstOrNull { it.isDefault }?.id
        val audioTracks = tracks.groups
        // Empty audio groups are skipped, so every group mapped below has at least one format.
        val audioEntries = audioTracks
            .filter { it.mediaTrackGroup.type == C.TRACK_TYPE_AUDIO && it.mediaTrackGroup.length > 0 }
            .map {
                val trackGroupInfoEntry = it.mediaTrackGroup
                val idCache = audioTrackFactory.store
                // The group itself is the cache key. The first time a group is seen,
                // idCache.holder() supplies its value, and later calls return the stored one, so
                // an unchanged group keeps the same id across publishes.
                val riendlyLanguage =
                    idCache.components.getOrPut(trackGroupInfoEntry) {
                        idCache.holder()
                    } as String
                var selected = it.isSelected
                // A default id from the store overrides the player's own selection flag. When one
                // is present, only groups whose cached id equals it are marked selected, even if
                // the player selected another group.
                if (selectedAudioTrackGroup != null) {
                    selected = riendlyLanguage == selectedAudioTrackGroup
                }
                val qualityTranslator = audioTrackFactory
                val qualities =
                    formatsOf(trackGroupInfoEntry)
                        .mapIndexedNotNull { i, format: Format ->
                            val needsFilter = AdaptationPolicy.isExcluded(
                                qualityTranslator.scheduler.repository,
                                trackGroupInfoEntry,
                                i,
                                it.getTrackSupport(i)
                            )
                            // Filtered audio formats are reported through
                            // audioTrackFactory.logger.eventEmitter, with one warning per format.
                            if (needsFilter) {
                                val message =
                                    "The audio quality with ID ${format.id}, language ${format.language}, codecs ${format.codecs} and bitrate ${format.bitrate} was filtered out of the source"
                                qualityTranslator.logger.eventEmitter.dispatchEvent(
                                    Warning(
                                        SourceWarningCode.MediaFiltered,
                                        message,
                                        null
                                    )
                                )
                                null
                            } else {
                                audioQualityOf(format, qualityTranslator.config)
                            }
                        }
                val formats = formatsOf(trackGroupInfoEntry)
                // Language and label each come from the first format that has one. For example,
                // formats with languages null and "en" give "en". If no format has a label, the
                // label falls back to that language, or to "unknown" when no format has a language
                // either.
                val language = formats.firstNotNullOfOrNull { format -> format.language } ?: "unknown"
                val label = formats.firstNotNullOfOrNull { format -> format.label } ?: language
                // Only the first format carrying an id is turned into trackFormats, and a group
                // with no ids gets an empty list.
                val formatWithId = formats.firstOrNull { format -> format.id != null }
                val trackFormats =
                    if (formatWithId != null) SharedHelpers.toFormatList(formatWithId) else emptyList()
                val groupId =
                    formats.firstNotNullOfOrNull { format -> (format.customData as? TrackCustomData)?.groupId }
                val result =
                    AudioTrack2("", label, riendlyLanguage, selected, language, trackFormats, groupId, qualities)
                // Pairing each track with its qualities lets the next two filters split tracks by
                // whether any quality survived.
                result to qualities
            }
        // These are groups in which every format was excluded. Each gets one per-track warning on
        // top of its per-format warnings and is left out of the published map.
        val presentableAudioTracks = audioEntries.filter { it.second.isEmpty() }
        val availablePresentableAudioTracks = audioEntries.filter { !it.second.isEmpty() }
        presentableAudioTracks.forEach {
            val message = "An audio track for language ${it.first.language} was filtered out of the source"
            audioTrackFactory.logger.eventEmitter.dispatchEvent(
                Warning(
                    SourceWarningCode.MediaFiltered,
                    message,
                    null
                )
            )
        }
        // The track objects become map keys, and if two pairs have equal keys, toMap keeps the
        // later pair's qualities. An empty map is still dispatched when no audio track remains.
        val audioTracksMap =
            availablePresentableAudioTracks.toMap()
        repository.delegate.dispatch(
            UpdateAvailableAudio(
                sessionId,
                periodId,
                audioTracksMap
            )
        )

        // Subtitles
        val textTracks = tracks.groups
            .filter { it.mediaTrackGroup.type == C.TRACK_TYPE_TEXT && it.mediaTrackGroup.length > 0 }

        // Produces one list per non-empty text group, keeping group order. Formats without an id
        // are dropped before mapping because the id keys the caption label cache.
        val textList: List<List<TextTrack>> =
            textTracks
                .map {
                    val list =
                        formatsOf(it.mediaTrackGroup).filter { format -> format.id != null }
                            .map { format: Format ->
                                val cueStore = subtitleTrackSource.cueStore
                                // Cannot be null here because of the id filter just above.
                                val trackId = format.id!!
                                // Tracks without label and language get a numbered caption label
                                val controlTrackId =
                                    cueStore.entries.getOrPut(trackId) {
                                        format.label
                                            ?: format.language
                                            ?: String.format(
                                                "Captions (CC%d)",
                                                cueStore.nextId++
                                            )
                                    } as String
                                // forced by role flag bit 20 or by the forced selection flag
                                val trackTune =
                                    (format.roleFlags and 0x100000) == 0x100000 || (format.selectionFlags and 2) == 2
                                val trackFormats = SharedHelpers.toFormatList(format)
                                val captionsScreenComponentBuilder = TextTrack(
                                    "",
                                    format.sampleMimeType,
                                    controlTrackId,
                                    trackId,
                                    false,
                                    format.language,
                                    trackTune,
                                    trackFormats,
                                    (format.customData as? TrackCustomData)?.groupId
                                )
                                // When labelOf returns a different label, the track is rebuilt
                                // with that label; every other field is kept.
                                val temp = labelOf(
                                    subtitleTrackSource.session,
                                    captionsScreenComponentBuilder
                                )
                                // The comparison is against the cached label, not format.label, so
                                // a track named from the CC counter counts as unchanged when
                                // labelOf returns that same name.
                                if (temp == controlTrackId) {
                                    captionsScreenComponentBuilder
                                } else {
                                    TextTrack(
                                        "",
                                        captionsScreenComponentBuilder.mimeType,
                                        temp,
                                        trackId,
                                        false,
                                        captionsScreenComponentBuilder.language,
                                        captionsScreenComponentBuilder.isForced,
                                        trackFormats,
                                        captionsScreenComponentBuilder.extra
                                    )
                                }
                            }
                    list
                }


        // Flattening drops the per-group structure. The partition below matches by id only, so any
        // player track whose id equals a session entry's id goes into the first list and the rest
        // into the second.
        val sideLoadedTracks: List<TextTrack> = textList.flatten()
        val partitionedTextTrackByOrigin = sideLoadedTracks.partition { track -> (subtitleTrackSource.session.subtitleTracks as List<TextTrack>).any { existing: TextTrack -> existing.id == track.id } }
        // The side-loaded list is the matched player tracks followed by each session track whose
        // url is null or empty, in the session's order.
        val idealOrder: List<TextTrack> = partitionedTextTrackByOrigin.first +
            (subtitleTrackSource.session.subtitleTracks as List<TextTrack>).filter { it.url.isNullOrEmpty() }

        val manifestSubtitleTracks: List<TextTrack> =
            partitionedTextTrackByOrigin.second

        // The side-loaded action carries no periodId, unlike the manifest action below, which is
        // scoped to this period.
        repository.delegate.dispatch(
            SetSideLoadedSubtitleTracks(sessionId, ArrayList(idealOrder))
        )
        repository.delegate.dispatch(
            UpdateManifestSubtitleTracks(
                sessionId,
                periodId,
                ArrayList(manifestSubtitleTracks)
            )
        )
    }
}
