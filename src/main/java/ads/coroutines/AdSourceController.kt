/*
 * Turns changes in a source's audio tracks and qualities into player events. Construction launches
 * a SourcesStarter on scope, and dispose cancels that scope. emitChanges compares a new
 * track-to-qualities map against mergedItems, and timeSource's qualities against selectedSources.
 * It dispatches removals, then additions, then one summary event for each kind that changed.
 */
package ads.coroutines

import bridge.JsBridge
import session.CoroutineContextHolder
import app.playback.SourceStateStoreWrapper
import app.playback.events.AudioQualitiesChanged
import app.playback.events.AudioQualityAdded
import app.playback.events.AudioQualityRemoved
import app.playback.events.AudioRemoved
import app.playback.events.AudioTrackAdded
import app.playback.events.AudioTrackRemoved
import app.playback.events.AudioTracksChanged
import app.playback.events.AudioAdded as ItemDeactivated
import app.track.AudioTrack2
import app.util4.AppUtils
import audio.AudioQuality
import dispatch.PlayerEventDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class AdSourceController(
    contextHolder: CoroutineContextHolder,
    val adCore: SourceStateStoreWrapper,
    val eventSink: PlayerEventDispatcher
) : JsBridge {

    /**
     * This value is the coroutine scope: init launches into it and dispose cancels it.
     */
    val scope = AppUtils.createLogger(contextHolder, null, 3)

    var itemsJob: Job? = null
    var configJob: Job? = null

    /**
     * These fields are the last known state that emitChanges compares against; emitChanges reads
     * them but never assigns them.
     */
    var sourceList: List<AudioTrack2> = emptyList()
    var itemsBySource: Map<AudioTrack2, List<AudioQuality>> = emptyMap()
    var selectedSources: List<AudioQuality> = emptyList()

    init {
        val start = SourcesStarter(this)
        scope.launch { start.run() }
    }

    override fun dispose() {
        scope.cancel()
    }

    // known items plus every listed source, the latter without qualities
    fun mergedItems(): LinkedHashMap<AudioTrack2, List<AudioQuality>> {
        val src = itemsBySource
        // putAll overwrites existing entries, so a track present in both ends up with an empty
        // list: items {A:[q1]} with sources [A, B] give {A:[], B:[]}.
        return LinkedHashMap(src).apply { putAll(sourceList.associateWith { emptyList<AudioQuality>() }) }
    }

    fun emitChanges(
        newItems: Map<AudioTrack2, List<AudioQuality>>,
        timeSource: AudioTrack2?
    ) {

        // Only key sets are compared: known {A, B} and new {B, C} give removed A and added C. A
        // track whose qualities change is in neither.
        val removedSources = mergedItems() - newItems.keys
        val addedSources = newItems - mergedItems().keys

        // The time is read once, so every timed event in this call carries the same value; a
        // non-numeric value makes the cast throw before anything is dispatched.
        val currentTime = (adCore.delegate.getSnapshot().progressState.state.value as Number).toDouble()

        for (source in removedSources.keys) {
            eventSink.dispatchEvent(AudioTrackRemoved(source))
            eventSink.dispatchEvent(
                AudioRemoved(
                    source, currentTime
                )
            )
        }

        for (source in addedSources.keys) {
            eventSink.dispatchEvent(AudioTrackAdded(source))
            eventSink.dispatchEvent(
                ItemDeactivated(
                    source, currentTime
                )
            )
        }

        if (removedSources.isNotEmpty() || addedSources.isNotEmpty()) {
            eventSink.dispatchEvent(
                AudioTracksChanged(
                    this.mergedItems().keys.toList(),
                    newItems.keys.toList()
                )
            )
        }

        // A null timeSource, or one missing from newItems, yields no qualities, so every selected
        // quality is reported as removed.
        val newQualities = if (timeSource != null) {
            newItems.getOrElse(timeSource) { emptyList() }
        } else {
            emptyList()
        }

        // List minus keeps order: selected [q1, q2] and new [q2, q3] give removed [q1] and added
        // [q3].
        val removedQualities = selectedSources - newQualities
        val addedQualities = newQualities - selectedSources

        for (quality in removedQualities) {
            eventSink.dispatchEvent(AudioQualityRemoved(quality))
        }

        for (quality in addedQualities) {
            eventSink.dispatchEvent(AudioQualityAdded(quality))
        }

        if (removedQualities.isNotEmpty() || addedQualities.isNotEmpty()) {
            eventSink.dispatchEvent(AudioQualitiesChanged(selectedSources, newQualities))

        }
    }

}
