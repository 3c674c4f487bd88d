package audioquality

import app.playback.SetPreferredAudioQuality
import app.playback.SourceStateStoreWrapper
import app.playback.getSelectedTrackList
import audio.AudioQuality
import audio.defaults.AudioQualityDefaults
import bridge.JsBridge
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import scope.createLogger
import session.CoroutineContextHolder

/**
 * The source's automatic preferred-audio-quality processor (SourceBundle.autoPreferredAudioQualityProcessor,
 * built by ServiceFactory kind 14 from the source id, the source store and the scope holder; the
 * first text names the class app.quality.AutoPreferredAudioQualityProcessor there). A preferred
 * audio quality is an id of one of the selected audio track's qualities (PlayerImpl.setAudioQuality
 * picks it from that list); whenever the active period, the audio selection or the available audio
 * changes so that the selected track no longer offers the preferred quality, the preference goes
 * back to auto (SetPreferredAudioQuality with AudioQualityDefaults.auto), so that the track
 * selector chooses the quality again. While the preference is auto, or the selected track's
 * qualities are not known yet, nothing is dispatched.
 */
class AutoPreferredAudioQualityProcessor(
    val sourceId: String,
    val store: SourceStateStoreWrapper,
    contextHolder: CoroutineContextHolder,
) : JsBridge {
    private val scope = contextHolder.createLogger("AutoPreferredAudioQualityProcessor")

    init {
        scope.launch {
            val state = store.sourceState
            combine(
                state.adState.state,
                state.durationState.state,
                state.audioSelectionState.state,
                state.trackState.state,
            ) { preferred, _, _, _ -> preferred as AudioQuality? }
                .collect { preferred -> resetUnavailable(preferred) }
        }
    }

    private fun resetUnavailable(preferred: AudioQuality?) {
        if (preferred == null || preferred.id == AudioQualityDefaults.auto.id) return
        val offered = getSelectedTrackList(store.sourceState) ?: return
        if (offered.none { (it as AudioQuality).id == preferred.id }) {
            store.dispatch(SetPreferredAudioQuality(sourceId, AudioQualityDefaults.auto))
        }
    }

    override fun dispose() {
        scope.cancel()
    }
}
