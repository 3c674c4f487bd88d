/*
 * Dispatches one kind of player event to a PlayerWrapper's listeners, with caseIndex choosing
 * which. Case 0 calls onStopped on each listener and case 2 calls onStalled. Case 1 reports the
 * time and tracks quartiles. Any other value does nothing.
 */
package player.events

import app.playback.events.TimeChangedEvent
import ads.model.AdQuartile

class PlayerEventHandler(
    private val caseIndex: Int,
    private val receiver: Any
) : (Any) -> Unit {
    override fun invoke(o: Any) {
        // receiver must be a PlayerWrapper; any other object throws ClassCastException on the
        // first event.
        val videoListener = receiver as PlayerWrapper
        when (caseIndex) {
            0 -> {
                for (listener in videoListener.listeners) {
                    listener.onStopped()
                }
            }
            // Locks the wrapper so that concurrent time events cannot interleave their reads and
            // writes of progressTriggers.
            1 -> synchronized(videoListener) {
                val e = o as TimeChangedEvent
                for (listener in videoListener.listeners) {
                    // Listeners get the player's live time, while the quartile check below uses
                    // the time carried by the event.
                    listener.onTimeUpdate(videoListener.player.getCurrentTime(), videoListener.player.getDuration())
                }
                val progressTriggers = object { val map = videoListener.progressTriggers }
                // A zero duration skips the quartile checks, since e.time / 0.0 would give
                // infinity or NaN.
                val duration = videoListener.player.getDuration().takeIf { it != 0.0 }
                if (duration != null) {
                    val progress = duration
                    // A quartile is reported once when passed and re-armed when playback is back before it.
                    for (quartile in progressTriggers.map.keys) {
                        // Take duration 20 s and a quartile fraction of 0.5: time 9 gives 0.45 and
                        // clears the flag, and time 10 gives 0.5, sets the flag and calls
                        // onQuartile once. Later ticks stay silent until playback goes back below
                        // 10 s.
                        if (e.time / progress < (quartile as AdQuartile).fraction) {
                            progressTriggers.map[quartile] = false
                        } else if (progressTriggers.map[quartile] != true) {
                            progressTriggers.map[quartile] = true
                            for (listener in videoListener.listeners) {
                                listener.onQuartile(quartile)
                            }
                        }
                    }
                }
            }
            2 -> {
                for (listener in videoListener.listeners) {
                    listener.onStalled()
                }
            }
        }
    }
}
