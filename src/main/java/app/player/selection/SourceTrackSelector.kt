package app.player.selection

import android.content.Context
import android.util.Pair
import androidx.media3.common.Format
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.MappingTrackSelector.MappedTrackInfo

/**
 * The selector AdaptiveTrackSelector extends: the player's fork of media3's DefaultTrackSelector,
 * with the hooks its subclass fills in (per-period parameters, codec priority lists by language and
 * role, unsupported-track reports, emsg tracks). media3 1.8.0 keeps DefaultTrackSelector's
 * period-level selectTracks final and calls none of these hooks from it, so the player's own
 * selection runs media3's with the selector's parameters; the hooks are there for the callers that
 * name them.
 */
abstract class SourceTrackSelector(
    parameters: TrackSelectionParameters,
    trackSelectionFactory: ExoTrackSelection.Factory,
    context: Context,
) : DefaultTrackSelector(context, parameters, trackSelectionFactory) {

    /**
     * The period-level selection with the fork's skipFallback flag: media3's selection of the
     * period (which has no fallback step to skip).
     */
    open fun selectTracks(
        mappedTrackInfo: MappedTrackInfo,
        rendererFormatSupport: Array<Array<IntArray>>,
        rendererMixedSupport: IntArray,
        periodId: MediaPeriodId,
        timeline: Timeline,
        skipFallback: Boolean,
    ): Pair<*, Array<ExoTrackSelection?>> {
        val result = selectTracks(mappedTrackInfo, rendererFormatSupport, rendererMixedSupport, periodId, timeline)
        return Pair(result.first, result.second)
    }

    /** The parameters to select the given period with. */
    abstract fun resolveSelectionOverrides(
        periodId: MediaPeriodId,
        timeline: Timeline,
        mappedTrackInfo: MappedTrackInfo,
    ): Parameters

    abstract fun getTracksForLanguage(language: String): List<Any?>

    abstract fun getTracksForRole(role: String): List<Any?>

    abstract fun onUnsupportedTrack(sourceId: String, flags: Format)

    abstract fun isEmsgTrackAllowed(flags: Format, excludedId1: String, excludedId2: String): Boolean

    /** Asks the player to select its tracks again (media3's protected invalidate). */
    fun invalidateSelections() {
        invalidate()
    }
}
