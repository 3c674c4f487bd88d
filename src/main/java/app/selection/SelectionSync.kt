package app.selection

import android.util.Pair
import app.media.aggregator.Playlist
import app.media.aggregator.TargetB
import timeline.isSelected
import app.playback.SetAudioDownloadQuality
import app.playback.SetVideoDownloadQuality
import app.playback.SourceStateStoreWrapper
import app.playback.events.AudioDownloadQualityChanged
import app.playback.events.VideoDownloadQualityChanged
import bridge.JsBridge
import audio.AudioQuality
import media.quality.VideoQuality
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId

/**
 * Keeps the stored audio or video download quality in step with the format the player actually
 * loads, and dispatches a change event each time it differs.
 */
class SelectionSync(
    private val key: String,
    private val store: SourceStateStoreWrapper,
    private val callback: EventDispatcher
) : JsBridge, MediaSourceEventListener {
    /**
     * While true, format-change callbacks are ignored.
     */
    var disposed: Boolean = false

    override fun onDownstreamFormatChanged(type: Int, sourceId: MediaPeriodId?, extra: MediaLoadData) {
        if(disposed) return
        // A Pair period uid is wrapped as Playlist and any other uid as TargetB. A null period id
        // leaves id null, and that null is still passed to isSelected.
        val id = sourceId?.periodUid?.let {
            when(it) {
                is Pair<*, *> -> Playlist(it)
                else -> TargetB(it)
            }
        }
        val kind = extra.trackFormat
        val flagValue = extra.trackType
        // Only track types 1 (audio) and 2 (video) in media3 numbering are handled. Any other type
        // does nothing.
        when {
            flagValue == 1 -> {
                val state = store.sourceState.sessionState.state.value as AudioQuality?
                val source = store.sourceState
                val ids = source.trackState.state.value.keys.firstOrNull { isSelected(it, id) }
                val trackSelection = ids?.let { source.audioSelectionState.state.value[it] }
                // The result stays null unless a selected key, its audio selection and a matching
                // track entry all exist.
                val trackQualities = if (ids != null && trackSelection != null) {
                    source.trackState.state.value[ids]
                } else null
                val newTrack = if (trackSelection != null) trackQualities?.get(trackSelection.track) else null
                // A quality is picked by matching its id with the loaded format's id. A null
                // format compares against null.
                val result = newTrack?.firstOrNull { it.id == kind?.id }
                val isSame = state == result
                // Dispatching happens only on a change, so repeated events for the same quality
                // (or null to null) emit nothing.
                if(isSame) return
                // The store is updated before the event, so listeners read the new quality.
                store.delegate.dispatch(SetAudioDownloadQuality(key, result))
                callback.dispatchEvent(
                    AudioDownloadQualityChanged(
                        state,
                        result
                    )
                )
            }

            flagValue == 2 -> {
                val state = store.sourceState.periodState.state.value as VideoQuality?
                val source = store.sourceState
                val ids = source.volumeState.state.value.keys.firstOrNull { isSelected(it, id) }
                val currentTrack = source.volumeState.state.value
                // Without a matching key, fall back to the first entry's list
                val trackQualities = if (ids == null) currentTrack.toList().firstOrNull()?.second else currentTrack[ids]
                // The video quality is matched by format id in the same way as the audio quality.
                val newTrack = trackQualities?.firstOrNull { it.id == kind?.id }
                val isSame = state == newTrack
                if(isSame) return
                // As with audio, the store changes before the event is dispatched.
                store.delegate.dispatch(SetVideoDownloadQuality(key, newTrack))
                callback.dispatchEvent(
                    VideoDownloadQualityChanged(
                        state,
                        newTrack
                    )
                )
            }
        }
    }

    // Not supported: always throws
    override fun dispose() {
        throw NullPointerException()
    }

}
