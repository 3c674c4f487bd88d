package ads.coroutines

import app.playback.SourceStateStoreWrapper
import app.playback.events.AudioChanged
import app.playback.events.AudioTrackChanged
import app.track.AudioTrack2
import bridge.JsBridge
import connection.ConnectionState
import dispatch.PlayerEventDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import player.selection.AudioSelection
import scope.createLogger
import session.CoroutineContextHolder

/**
 * The source's selected-audio processor (SourceBundle.selectedAudioProcessor, built by
 * ServiceFactory kind 13), written from its callers and from its subtitle twin app.sync.StateSyncer:
 * while no cast device is connected it follows the audio selection of the active period
 * (UpdateSelectedAudio), while one is connected the remote selected audio track
 * (SetRemoteSelectedAudioTrack), and it sends AudioTrackChanged and AudioChanged for each change.
 */
class ConnectionController(
    contextHolder: CoroutineContextHolder,
    val store: SourceStateStoreWrapper,
    val events: PlayerEventDispatcher,
) : JsBridge {
    val scope = contextHolder.createLogger("ConnectionController")
    var selectionJob: Job? = null
    var current: AudioTrack2? = null

    init {
        scope.launch {
            store.delegate.getReducer().remoteConnectionState.state.collect { state ->
                when (state as ConnectionState) {
                    ConnectionState.Connected -> follow(store.sourceState.drmState.state.map { it as AudioTrack2? })
                    ConnectionState.Disconnected -> follow(localSelection())
                    else -> Unit
                }
            }
        }
    }

    /** The selected track of the active period (the selections are keyed by period). */
    fun localSelection(): Flow<AudioTrack2?> =
        combine(store.sourceState.durationState.state, store.sourceState.audioSelectionState.state) { period, selections ->
            selections.entries.firstOrNull { it.key == period }?.value?.let { (it as AudioSelection).track }
        }

    fun follow(selected: Flow<AudioTrack2?>) {
        selectionJob?.cancel()
        selectionJob = scope.launch {
            selected.collect { track ->
                val previous = current
                current = track
                if (previous != track) {
                    events.dispatchEvent(AudioTrackChanged(previous, track))
                    events.dispatchEvent(AudioChanged(previous, track))
                }
            }
        }
    }

    override fun dispose() {
        scope.cancel()
    }
}
