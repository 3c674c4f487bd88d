package app.selection

import androidx.media3.common.C
import androidx.media3.exoplayer.dash.manifest.DashManifest
import app.media.aggregator.Playlist
import app.playback.SetProducerReferenceTimeInfo
import app.playback.events.PeriodChanged
import app.player5.TimelineUtils
import ids.PeriodId
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

/**
 * The active-period job of a DASH source (ActivePeriodProcessor): follows the source's active
 * period and, when it moves to another manifest period, reports PeriodChanged and refreshes the
 * producer reference time offset. The body of the first commit's FlowForwarder kind 6 and
 * collectActivePeriod (FlowCollectorCoroutine.kt), both left out with their grab-bags.
 */
class CaptureTileTask(private val processor: ActivePeriodProcessor, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val state = processor.events.sourceState
        // The active period is looked at again when the window information changes, so a period
        // first seen in a placeholder window is handled once the real window has come.
        combine(state.durationState.state, state.contentState.state) { period, _ -> period }
            .collect { period -> if (period is Playlist) onActivePeriod(period) }
    }

    private fun onActivePeriod(period: Playlist) {
        // Re-emitting the current period does nothing.
        if (period == processor.job?.uid) return
        val timeline = processor.player.playbackInfo
        val sourceId = processor.periodId
        val window = TimelineUtils.requireWindowBySourceId(timeline, sourceId)
        // A placeholder window leaves `job` unchanged, so the same period is processed again on a
        // later emission.
        if (window.isPlaceholder) return
        val manifest = window.manifest as? DashManifest ?: return
        val periodIndex = timeline.getIndexOfPeriod(period.uid).takeIf { it != -1 } ?: return
        // Manifest periods are indexed from the start of the window, not the whole timeline.
        val manifestPeriod = manifest.getPeriod(periodIndex - window.firstPeriodIndex)
        // With no availability start time, no offset action is sent, but the period change below
        // is still reported. The offset itself comes from the manifest's ProducerReferenceTime
        // elements, which media3's DASH parser does not keep (the app's latency-aware manifest
        // classes are held by no file), so it is sent as unknown.
        if (manifest.availabilityStartTimeMs != C.TIME_UNSET) {
            val context = processor.context
            context.events.dispatch(SetProducerReferenceTimeInfo(context.id, null))
        }
        // The previous period is read before `job` is overwritten, so the event carries both ids.
        val previousId = processor.job?.manifestPeriodId?.let { PeriodId(it) }
        // A manifest period without an id is still recorded, but no PeriodChanged names it.
        val periodId = manifestPeriod.id
        if (periodId != null) processor.store.dispatchEvent(PeriodChanged(previousId, PeriodId(periodId)))
        processor.job = PeriodHolder(period, periodId)
    }
}
