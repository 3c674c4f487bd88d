/*
 * Wraps a source URL and config and routes track, quality, thumbnail, buffer and duration requests
 * to the session attached as bundle. Setters look up a track or quality in the bundle's track
 * selector store and dispatch an action to its delegate. Getters read that store's source state.
 * When bundle is null, setters emit an IncorrectApiUsage warning through the dispatcher, and
 * getters fall back to empty lists, null, -1.0 or Unloaded. While a cast receiver is connected or
 * disconnecting, reads and selections switch to remote state and remote actions, and fixed video
 * qualities are refused with a FeatureContextuallyUnsupported warning.
 */
package alsania

import android.net.Uri
import androidx.media3.common.MimeTypes
import androidx.media3.common.Timeline
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.Representation
import app.track.AudioTrack2 as AudioTrack
import app.buffer.BufferDirection
import app.buffer.BufferLevel
import connection.ConnectionState
import dashthumbnail.Failure
import dashthumbnail.Success
import dashthumbnail.ThumbnailTiles
import dispatch.Subscription as ListenerWrapper
import dispatch.PlayerEventDispatcher
import environment.Environment
import app.playback.events.InfoEvent
import app.playback.events.Warning
import app.media2.MediaUtils
import app.media2.Resolution
import media.model.MediaType
import app.playback.SetPreferredAudioTrack
import app.playback.SetRemoteSelectedAudioTrack
import app.playback.SetRemoteSelectedSubtitleTrack
import app.playback.SetSelectedSubtitleTrack
import app.playback.SetSelectedVideoQuality
import app.playback.getSelectedKeys as getAudioTracks
import app.playback.getDurationSeconds
import app.playback.getSelectedSourceInfo
import app.playback.getMergedTrackList as getSubtitleTracks
import app.playback.getListForSelected as listForSelected
import player.media.PlaybackController
import media.quality.VideoQuality
import registry.ListenerRegistry
import source.Source
import source.config.LoadingState
import source.config.SourceConfig
import media.subtitles.SubtitleTrack
import app.thumbnail2.Thumbnail
import app.ads.flow.LiveWindowInformation
import app.player.session.TrackDefaults
import app.warnings.SourceWarningCode
import kotlin.math.abs
import kotlin.reflect.KClass
import app.playback.events.Event

/**
 * The constructor values are stored by the init block, which then emits an InfoEvent, so the
 * dispatcher hears of the source before any session is attached.
 */
class PlayerSource (
    sourceUrl: String,
    config: SourceConfig,
    player: PlayerEventDispatcher
) : Source {
    val listeners = ListenerRegistry(3)

    override val sourceUrl: String
    override val config: SourceConfig

    /**
     * Every warning and info event raised by this class goes through this dispatcher; eventEmitter
     * returns the same object.
     */
    val player: PlayerEventDispatcher

    /**
     * Null until a session is attached; every setter and getter checks it first, and session reads
     * and writes this same field.
     */
    var bundle: SourceBundle? = null

    /** The bundle under the name that [Source] gives it (the registry sets it, the player reads it). */
    override var session: SourceBundle?
        get() = bundle
        set(value) { bundle = value }

    /** The source's own event emitter: the dispatcher it was made with. */
    override val eventEmitter: PlayerEventDispatcher get() = player

    override fun observeEvents(function: (Any) -> Unit) {
        player.unsubscribeAll<Event>(function)
    }

    override fun observeState(eventType: KClass<*>, function: (Any) -> Unit) {
        player.unsubscribe(eventType as KClass<Event>, function)
    }

    override fun observeSeeks(eventType: KClass<*>, function: (Any) -> Unit) {
        // Registers the callback wrapped with a false flag; subscribeState differs only in passing
        // true to the wrapper.
        player.addSubscription(eventType, ListenerWrapper(function, false), true)
    }


    fun subscribeState(eventType: KClass<*>, function: (Any) -> Unit) {
        player.addSubscription(eventType, ListenerWrapper(function, true), true)
    }

    /**
     * The config in the message is rendered through its toString at construction time.
     */
    init {
        this.sourceUrl = sourceUrl
        this.config = config
        this.player = player

        player.dispatchEvent(
            InfoEvent(
                "Source created with environment ${Environment.current.value} and config $config"
            )
        )
    }

    /**
     * Selects the audio track with the given id, if such a track is available.
     *
     * @param trackId The id of the audio track to select.
     */
    fun setAudioTrack(trackId: String) {
        // The explicit null check is what produces the warning; the elvis return below exits
        // silently when a bundle exists but has no track selector.
        if (bundle == null) {
            warnSourceNotAttached("setAudioTrack")
            return
        }
        val selector = bundle?.let { it.mediaTrackSelector } ?: return
        val playbackController = selector.store
        val connectionState = playbackController.delegate.getReducer().remoteConnectionState.state.value
        // Computed from the selector's store rather than through isCasting; Connected and
        // Disconnecting both select the remote path.
        val preferCast = connectionState == ConnectionState.Connected || connectionState == ConnectionState.Disconnecting
        val spm = playbackController.delegate
        // An unknown id, or a null local track list, returns without dispatching and without any
        // warning.
        val track = if (preferCast) {
            playbackController.sourceState.remoteAudioTracks.state.value
                .firstOrNull { it.id == trackId }
        } else {
            getAudioTracks(playbackController.sourceState)
                ?.firstOrNull { it.id == trackId }
        } ?: return
        // Both actions carry the selector's sourceId and the found track object, not the id
        // string.
        spm.dispatch(
            if (preferCast) SetRemoteSelectedAudioTrack(
                selector.sourceId,
                track
            ) else SetPreferredAudioTrack(
                selector.sourceId,
                track
            )
        )
    }

    /**
     * Selects the subtitle track with the given id; a null id turns subtitles off.
     *
     * @param trackId The id of the subtitle track to select, or null.
     */
    fun setSubtitleTrack(trackId: String?) {
        if (bundle == null) {
            warnSourceNotAttached("setSubtitleTrack")
            return
        }
        val selector = bundle?.let { it.mediaTrackSelector } ?: return
        val playbackController = selector.store
        val connectionState = playbackController.delegate.getReducer().remoteConnectionState.state.value
        val preferCast = connectionState == ConnectionState.Connected || connectionState == ConnectionState.Disconnecting
        val spm = playbackController.delegate
        // In remote mode the tracks state value is cast to a subtitle list before searching.
        val track = if (preferCast) {
            (playbackController.sourceState.tracks.state.value as List<SubtitleTrack>)
                .firstOrNull { it.id == trackId }
        } else {
            getSubtitleTracks(playbackController.sourceState)
                .firstOrNull { it.id == trackId }
        }
        // A null id dispatches a null track, which switches subtitles off; a non-null id with no
        // match returns. For example, "fr" with only "en" available dispatches nothing.
        if (trackId != null && track == null) return
        spm.dispatch(
            if (preferCast) SetRemoteSelectedSubtitleTrack(
                selector.sourceId,
                track
            ) else SetSelectedSubtitleTrack(
                selector.sourceId,
                track
            )
        )
    }

    fun setVideoQuality(quality: String) {
        if (bundle == null) {
            warnSourceNotAttached("setVideoQuality")
            return
        }
        // Checked after attachment, so an unattached source reports the attach warning rather than
        // the casting one.
        if (isCasting) {
            warnFeatureUnsupported("Selecting fixed video qualities is not supported while casting")
            return
        }
        bundle?.let {
            val selector = it.mediaTrackSelector ?: return
            // "auto" matches case-insensitively, so "AUTO" also maps to TrackDefaults.AUTO. Any
            // other string must equal a quality id exactly; if nothing matches, nothing is
            // dispatched and no warning is emitted.
            val q = if (quality.equals("auto", true)) {
                TrackDefaults.AUTO
            } else listForSelected(selector.store.sourceState)?.firstOrNull {
                value -> value.id == quality
            }
            if (q != null) {
                selector.store.delegate.dispatch(SetSelectedVideoQuality(selector.sourceId, q))
            }
        }
    }

    /**
     * Get the thumbnail for the given playback time, taken from a DASH image adaptation set
     * or from the image thumbnail track of the source.
     *
     * @return The thumbnail for the given time, or null if none is available
     */
    fun getThumbnail(seconds: Double): Thumbnail? {
        // Inside run, timeSource, resolver, released, playerHost, sessionId, chunkSourceHolder,
        // deficiencyService and sink are members of the bundle's thumbnail service. Null is
        // returned when the bundle or the service is missing.
        return bundle?.thumbnailService?.run {
            // The DASH lookup uses the offset-shifted time; for example, offset 100 and seconds 5
            // give 105. The sink-track fallback below compares raw seconds.
            val elapsedPlaybackTimeSeconds = timeSource.timeOffset + seconds
            val targetResolution = resolver.resolution.value
            // Once released, the DASH path is skipped and only the sink track list is consulted.
            if (!released) {
                val timeline = playerHost.playbackInfo
                val window = app.player5.TimelineUtils.findWindowBySourceId(
                    timeline,
                    sessionId
                )
                // A missing window or a non-DASH manifest also falls through to the sink track
                // list.
                val manifest = window?.manifest as? DashManifest
                if (manifest != null) {
                    val w = app.player5.TimelineUtils.requireWindowBySourceId(
                        timeline,
                        sessionId
                    )
                    // A placeholder window yields null, and the whole lookup returns null without
                    // trying the sink track list.
                    val resolvedIndex: Int? = if (w.isPlaceholder) {
                        null
                    } else {
                        // -9223372036854775807L marks an unset time
                        val windowOffsetMs = w.windowStartTimeMs.takeIf { it != -9223372036854775807L } ?: 0L
                        val temporaryPeriod = Timeline.Period()
                        var foundIndex: Int? = null
                        // index counts from zero across the window's periods, while candidate is
                        // the absolute timeline index. For example, with firstPeriodIndex 3,
                        // candidate 3 is index 0; the manifest is later indexed with this relative
                        // value.
                        for ((index, candidate) in (w.firstPeriodIndex..w.lastPeriodIndex).withIndex()) {
                            val period = timeline.getPeriod(candidate, temporaryPeriod, false)
                            val positionInWindowMs =
                                (elapsedPlaybackTimeSeconds * 1000.0).toLong() - windowOffsetMs
                            // A period matches when it starts at or before the position and either
                            // has an unset duration or ends at or after it. The first match wins,
                            // so at a shared boundary such as 10000 ms between 0–10000 and
                            // 10000–20000, the earlier period is chosen.
                            if (Util.usToMs(period.positionInWindowUs) <= positionInWindowMs) {
                                if (Util.usToMs(period.durationUs) == -9223372036854775807L) {
                                    foundIndex = index
                                    break
                                }
                                val elapsedMs = Util.usToMs(period.positionInWindowUs)
                                if (Util.usToMs(period.durationUs) + elapsedMs >= positionInWindowMs) {
                                    foundIndex = index
                                    break
                                }
                            }
                        }
                        foundIndex
                    }
                    // If no period covers the time, null is returned with no warning and no
                    // fallback.
                    val periodIndex = resolvedIndex
                        ?: return@run null
                    // An out-of-range index becomes a Failure, which is reported as a warning
                    // below.
                    val result = if (periodIndex >= 0 && periodIndex < manifest.periodCount) {
                        val period = manifest.getPeriod(periodIndex)
                        // Adaptation sets of type 4 hold the image (thumbnail) representations
                        val imageAdaptation = period.adaptationSets
                            .firstOrNull { it.type == 4 }
                        // A period with no image set gives Success(null), so null is returned
                        // without a warning.
                        if (imageAdaptation == null) {
                            Success(null)
                        } else {
                            val imageRepresentations = imageAdaptation.representations
                                .filterIsInstance<Representation.MultiSegmentRepresentation>()
                                .filter { MimeTypes.isImage(it.format.containerMimeType) }
                            val periodDurationUs = manifest.getPeriodDurationUs(periodIndex)
                            val periodOffsetMs = manifest.availabilityStartTimeMs.takeIf { it != -9223372036854775807L }
                            // Period start in seconds is the period's startMs plus the manifest's
                            // availability start when set. For example, startMs 30000 with an
                            // unset availability start gives 30.0.
                            val periodStartSeconds = period.startMs / 1_000.0 + (if (periodOffsetMs == null)
                                0.0
                            else
                                periodOffsetMs / 1_000.0)
                            // Both ends are inclusive, and an unset period duration leaves the
                            // period open-ended.
                            if (elapsedPlaybackTimeSeconds >= periodStartSeconds && (periodDurationUs == -9223372036854775807L || elapsedPlaybackTimeSeconds <= periodDurationUs / 1_000_000.0 + periodStartSeconds)) {
                                // Each representation's tile size is its format size divided by
                                // its tile grid; for example, 1600x900 in a 5x5 grid gives
                                // 320x180. The representation whose tile size is nearest the
                                // target resolution is kept, and minByOrNull keeps the first one
                                // on a tie.
                                val closest = imageRepresentations.map {
                                    val (tileCountHorizontal, tileCountVertical) = ThumbnailTiles.tileDimensions(
                                        it
                                    )
                                    val format = it.format
                                    val thumbnailResolution = Resolution(
                                        format.width / tileCountHorizontal,
                                        format.height / tileCountVertical)
                                    thumbnailResolution to it
                                }
                                    .minByOrNull {
                                        MediaUtils.resolutionDistance(it.first, targetResolution)
                                    }
                                // closest is null only when the set has no multi-segment
                                // representation with an image MIME type.
                                if (closest == null) {
                                    Failure("Unable to retrieve DASH image adaptation thumbnail: No valid representation in image adaptation.")
                                } else {
                                    val (thumbnailResolution, representation) = closest
                                    // The segment is located by time relative to the period start,
                                    // in microseconds.
                                    val requestedRelativeTimeUs =
                                        MediaUtils.secondsToMicros(elapsedPlaybackTimeSeconds) - MediaUtils.secondsToMicros(periodStartSeconds)
                                    val segmentNumber = representation.getSegmentNum(requestedRelativeTimeUs, periodDurationUs)
                                    val representationIndex = representation
                                    val segmentDurationSeconds = representationIndex.getDurationUs(segmentNumber, -9223372036854775807L) / 1_000_000.0
                                    val segmentStartSeconds = representationIndex.getTimeUs(segmentNumber) / 1_000_000.0 + periodStartSeconds
                                    val (columns, rows) = ThumbnailTiles.tileDimensions(representation)
                                    val segmentTemplate = representationIndex.getSegmentUrl(segmentNumber)
                                    val baseUrls = representation.baseUrls
                                    val resolvedDocumentUrl = chunkSourceHolder.factory.selectBaseUrl(baseUrls)
                                    // Falls back to the first listed base URL when the chunk
                                    // source factory selects none.
                                    val template = (resolvedDocumentUrl
                                        ?: baseUrls.first()).url
                                    val resolvedSegmentUri = segmentTemplate.resolveUriString(template)
                                    val tileDurationSeconds =
                                        segmentDurationSeconds / (rows * columns)
                                    // Worked example: a 50 s segment in a 5x5 grid gives 2 s
                                    // tiles. A time 13 s into the segment gives tile 6, which is
                                    // column 1 and row 1, so with 320x180 tiles the crop starts at
                                    // 320,180.
                                    val globalTileIndex =
                                        ((elapsedPlaybackTimeSeconds - segmentStartSeconds) / tileDurationSeconds).toInt()
                                    val column = globalTileIndex % columns
                                    val representationWidth = thumbnailResolution.width
                                    val row = globalTileIndex / columns
                                    val representationHeight = thumbnailResolution.height
                                    // Start and end bound the chosen tile's time slot; x and y are
                                    // its pixel offset inside the sprite image.
                                    Success(
                                            Thumbnail(
                                                globalTileIndex * tileDurationSeconds + segmentStartSeconds,
                                                (globalTileIndex + 1) * tileDurationSeconds + segmentStartSeconds,
                                                column * representationWidth,
                                                row * representationHeight,
                                                representationWidth,
                                                representationHeight,
                                                Uri.parse(resolvedSegmentUri),
                                                resolvedSegmentUri
                                            )
                                        )
                                }
                            } else {
                                Failure(
                                    String.format(
                                        "Unable to retrieve DASH image adaptation thumbnail: Requested time %s is not within a period.",
                                        elapsedPlaybackTimeSeconds
                                    )
                                )
                            }
                        }
                    } else {
                        Failure("Unable to retrieve DASH image adaptation thumbnail: Invalid period index.")
                    }
                    // A Failure emits a ThumbnailParsingFailed warning on the deficiency service's
                    // emitter and returns null; a Success returns its thumbnail, which may itself
                    // be null.
                    return@run when (result) {
                        is Success -> result.thumbnail
                        is Failure -> {
                            deficiencyService.eventEmitter.dispatchEvent(
                                Warning(
                                    SourceWarningCode.ThumbnailParsingFailed,
                                    result.message,
                                    null
                                )
                            )
                            null
                        }
                    }
                }
            }
            // The sink track's thumbnails are cast to a Thumbnail list; without a track, null is
            // returned.
            val imageThumbnail = sink.track?.let { object { val thumbnails = it.thumbnails as List<Thumbnail> } }
            if (imageThumbnail?.thumbnails != null) {
                // Requires the list to be sorted by time. The comparator returns 0 for any
                // thumbnail whose start-to-end range contains seconds.
                val index = imageThumbnail.thumbnails.binarySearch {
                    when {
                        it.end < seconds -> -1
                        it.start > seconds -> 1
                        else -> 0
                    }
                }
                if (index >= 0) {
                    val thumbnails = imageThumbnail.thumbnails
                    // With adjacent ranges such as 0–5 and 5–10, a search landing on index 1 for
                    // seconds 5 returns the earlier thumbnail.
                    return@run if (index > 0 && thumbnails[index - 1].end >= seconds) {
                        thumbnails[index - 1]
                    } else {
                        thumbnails[index]
                    }
                }

                // A miss returns minus the insertion point minus one, so size + 1 means seconds is
                // past every thumbnail. For example, with three thumbnails and seconds after the
                // last end, the result is -4 and the last thumbnail is returned. Gaps and times
                // before the first thumbnail give null.
                if (abs(index) == imageThumbnail.thumbnails.size + 1) {
                    return@run imageThumbnail.thumbnails.last()
                }
                return@run null
            }
            null
        }
    }

    /**
     * Get the buffer level of the given media type for this source.
     *
     * @return the estimated buffer level, or -1.0 for both values if the source is not attached
     */
    fun getSeekInfo(eventType: MediaType): BufferLevel {
        // The fallback keeps the requested media type and is tagged with the forward-duration
        // direction.
        val seekInfo =
            bundle?.bufferLevelProvider?.estimate(eventType) ?: BufferLevel(
                -1.0,
                -1.0,
                eventType,
                BufferDirection.ForwardDuration
            )
        return seekInfo
    }

    override val loadState: LoadingState
        get() = bundle?.run {
            // Unloaded whenever the bundle, store or status value is missing.
            store?.sourceState?.playerStatus?.state?.value
        } ?: LoadingState.Unloaded

    /**
     * Get the qualities of this source
     *
     * @return qualities of this source
     */
    fun getQualities(): List<VideoQuality> {
        // Warns on every call while casting, not only the first.
        if (isCasting) {
            warnFeatureUnsupported("Selecting fixed video qualities is not supported while casting")
            return emptyList()
        }
        return bundle?.run {
            listForSelected(store?.sourceState ?: return@run null)
        } ?: return emptyList()
    }

    /**
     * Outside casting, this is the bandwidth state value cast to VideoQuality, and null when
     * unattached.
     */
    val selectedVideoQuality: VideoQuality?
        get() {
            if (isCasting) {
                warnFeatureUnsupported("Selecting fixed video qualities is not supported while casting")
                // While casting this always reports AUTO, and warns on every read.
                return TrackDefaults.AUTO
            }
            return bundle?.run {
                return@run store?.sourceState?.bandwidthState?.state?.value as VideoQuality?
            }
        }

    /**
     * Get the available audio tracks of this source
     *
     * @return the available audio tracks, empty if the source is not attached
     */
    val audioTracks: List<AudioTrack> get() { return bundle?.run{
        // When remote, the remote track list is returned as is; otherwise the local list is
        // derived from the source state.
        if (isCasting) {
            store?.sourceState?.remoteAudioTracks?.state?.value
        } else {
            store?.sourceState?.let{ getAudioTracks(it) }
        }
    } ?: emptyList() }

    /**
     * Get the available subtitle tracks of this source, hidden tracks excluded when not casting
     *
     * @return the available subtitle tracks, empty if the source is not attached
     */
    val subtitleTracks: List<SubtitleTrack> get() { return bundle?.run{
        if (isCasting) {
            store?.sourceState?.tracks?.state?.value as List<SubtitleTrack>?
        }
        else {
            val subtitleTracks = store?.sourceState?.let {
                // Tracks flagged isForced are the ones removed here; the remote list is returned
                // unfiltered.
                getSubtitleTracks(it).filter { track -> !track.isForced }
            }
            subtitleTracks
        }
    } ?: emptyList() }

    /**
     * Get the selected subtitle track of this source
     *
     * @return the selected subtitle track, null if no visible track is selected
     */
     val subtitleTrack: SubtitleTrack? get() { return bundle?.run{ store?.sourceState?.run{
        if (isCasting) {
            // The remote selection is read from networkState, and the local selection from
            // metadataState.
            networkState.state.value as SubtitleTrack?
        }
        else {
            (metadataState.state.value as SubtitleTrack?)?.takeIf { !it.isForced }
        }
    }}}

    /**
     * Get the audio track currently selected for the source
     *
     * @return the selected audio track, null if the source is not attached or no track is selected
     */
    val currentAudioFormat: AudioTrack?
        get() {
            return bundle?.run {
                if (isCasting) {
                    // When remote, the selected audio track is read from drmState.
                    store.sourceState.drmState.state.value as AudioTrack?
                }
                else {
                    getSelectedSourceInfo(store.sourceState)?.track
                }
            }
        }

    /**
     * Get the current source duration
     *
     * @return the current source duration in seconds, -1.0 if unknown
     */
    val duration: Double
        get() {
            val value =
            if (bundle?.run { store?.delegate?.getReducer()?.remoteConnectionState?.state?.value } == ConnectionState.Connected && isCurrentSource()) {
                bundle?.run { store?.sourceState?.durationState?.state?.value as? Double }
            }
            else
                bundle?.run { store?.sourceState?.let { getDurationSeconds(it) } }
            return value ?: -1.0
        }

    /**
     * @return true if the source is Live
     */
    override val isLive: Boolean get() { return bundle?.run {
        // Unattached sources report false, because null is not a LiveWindowInformation.
        store?.sourceState?.contentState?.state?.value
    } is LiveWindowInformation }

    /**
     * Unlike the setters, this throws IllegalStateException instead of warning when no bundle is
     * attached.
     */
    fun playbackInfo() =
        (bundle ?: throw IllegalStateException("The source is not attached to any player")).exoPlayer

    /**
     * The method name is inserted into the message, for example "Source is not attached, therefore
     * setAudioTrack has no effect".
     */
    fun warnSourceNotAttached(methodName: String) {
        player.dispatchEvent(
            Warning(
                SourceWarningCode.IncorrectApiUsage,
                String.format(
                    "Source is not attached, therefore %s has no effect",
                    methodName
                ),
                null
            )
        )
    }

    fun warnFeatureUnsupported(message: String) {
        player.dispatchEvent(
            Warning(
                SourceWarningCode.FeatureContextuallyUnsupported,
                message,
                null
            )
        )
    }

    /***
     * Check if this source is the source currently active in the player, i.e. the active
     * source reference of the player equals this source's reference.
     *
     * @return whether this source is *currently* playing in the player
     */
    override fun isCurrentSource(): Boolean {
        // Compares the snapshot's source state value with this source's URL string, so any source
        // with the same URL also reports true.
        return bundle?.store?.delegate?.getSnapshot()?.sourceState?.state?.value == sourceUrl
    }


    /** True while the player is connected to, or disconnecting from, a cast receiver. */
    val isCasting: Boolean get() { return bundle?.run {
                // Any other connection state, a missing store or a missing bundle gives false.
                val remoteConnectionState = store?.delegate?.getReducer()?.remoteConnectionState?.state?.value
                when (remoteConnectionState) {
                    ConnectionState.Connected -> true
                    ConnectionState.Disconnecting -> true
                    else -> {
                        false
                    }
                }
            } ?: false }
}
