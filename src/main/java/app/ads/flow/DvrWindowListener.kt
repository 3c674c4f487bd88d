/*
 * Keeps the store's window information for one session in step with the player timeline. The
 * listener registers itself with the controller on construction and must be disposed to
 * unregister. On each timeline change it finds the non-placeholder window for the session key and
 * builds window information from it. When the session already holds window information, it carries
 * over that entry's position and start time before dispatching SetWindowInformation. Failures
 * while building the window go to the error dispatcher and leave the store unchanged.
 */
package app.ads.flow

import app.core.WindowInformationFactory
import app.playback.PlaybackState
import app.playback.SetWindowInformation
import app.playback.SourceStateStoreWrapper
import app.playback.events.ErrorEvent
import app.player5.PlaybackController
import app.player5.TimelineUtils
import bridge.JsBridge
import app.selection.EventDispatcher
import app.error.ErrorCodeNative
import androidx.media3.common.Player
import androidx.media3.common.Timeline

class DvrWindowListener(private val sessionKey: String, private val dvrStore: SourceStateStoreWrapper, private val errorReporter: EventDispatcher, private val properties: PlaybackController) : JsBridge, Player.Listener {
    init {
        properties.addAudioListener(this)
    }

    override fun onTimelineChanged(timeline: Timeline, period: Int) {
        val audioStore = dvrStore.delegate
        val s = this.sessionKey
        // Null when the session has no window information yet; then the new window is dispatched
        // exactly as built.
        val existing = audioStore.createSession(PlaybackState::class, s).contentState.state.value

        var newDvrWindow: MediaItem = try {
            // Identify the new playback source; placeholder windows are skipped.
            val source = TimelineUtils.findWindowBySourceId(timeline, s)?.takeIf { !it.isPlaceholder } ?: return

            WindowInformationFactory.create(source)
        } catch (e: Exception) {
            // Report any errors that occur during window processing.
            errorReporter.dispatchEvent(ErrorEvent(ErrorCodeNative.General, e.message ?: "Unable to process DVR window", null, null))
            // Returning here skips the dispatch, so the stored window stays as it was.
            return
        }

        // Rebase the new window on the timing of the existing one.
        if (existing != null) {
            val sessionAbsoluteTime = existing.position
            val startTime = existing.startTime

            // For live windows the buffered position is moved by the gap between the stored
            // position and the new start time. For example, a new buffered position of 30, a
            // stored position of 100 and a new start time of 10 give 30 + 100 - 10 = 120.
            val bufferPosition = if (newDvrWindow.isLive)
                newDvrWindow.bufferedPosition + sessionAbsoluteTime - newDvrWindow.startTime
            else
                newDvrWindow.bufferedPosition
            val isLive = newDvrWindow.isLive
            val duration = newDvrWindow.duration
            val endTime = newDvrWindow.endTime
            val source = newDvrWindow.source

            // Duration, end time, liveness and source come from the new window, while position and
            // start time come from the stored one.
            newDvrWindow = when (newDvrWindow) {
                is LiveWindowInformation -> LiveWindowInformation(
                    bufferPosition,
                    sessionAbsoluteTime,
                    startTime,
                    isLive,
                    duration,
                    endTime,
                    source,
                    newDvrWindow.startPositionInWindow,
                    newDvrWindow.suggestedLiveEdgeInWindow,
                    newDvrWindow.mediaTargetLatency
                )

                is VodWindowInformation -> VodWindowInformation(
                    bufferPosition,
                    sessionAbsoluteTime,
                    startTime,
                    isLive,
                    duration,
                    endTime,
                    source
                )
            }
        }
        audioStore.dispatch(SetWindowInformation(s, newDvrWindow))
    }

    override fun dispose() {
        properties.removeAudioListener(this)
    }
}
