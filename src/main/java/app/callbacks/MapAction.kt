package app.callbacks

import playback.ActionHandler

// ═══════════════════════════════════════════════════════════════════════════════
// MAP + SINK ACTION
// ═══════════════════════════════════════════════════════════════════════════════

/**
 * Multi-mode callback for a captured value and map.
 *
 * Kind 0 hands both to an [EventSink]; any other kind hands only the value
 * to the sink when it is an [ActionHandler].
 */
class MapAction(
    private val capture0: Any?,
    private val capture1: Map<String, Any>,
    private val kind: Int
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                // A non-EventSink argument throws ClassCastException here, while other kinds
                // silently ignore an argument of the wrong type.
                val handler = p1 as EventSink
                handler.onEvent(capture0, capture1)
            }
            else -> {
                if (p1 is ActionHandler) {
                    // The map in capture1 is dropped here; only capture0 reaches the
                    // ActionHandler.
                    p1.onEventName(capture0)
                }
            }
        }
    }
}
