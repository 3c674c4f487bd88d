package app.callbacks

import playback.ActionHandler

// ═══════════════════════════════════════════════════════════════════════════════
// PAIR ACTION
// ═══════════════════════════════════════════════════════════════════════════════

/**
 * Multi-mode callback that passes two captured values on.
 *
 * Kind 0 hands them to an [EventSink]; any other kind hands them to the
 * sink only when it is an [ActionHandler].
 */
class PairAction(
    private val kind: Int,
    private val capture0: Any?,
    private val capture1: Any?
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                // A non-EventSink argument throws ClassCastException here, while other kinds
                // silently ignore an argument of the wrong type.
                val handler = p1 as EventSink
                handler.onProperty(capture0, capture1)
            }
            else -> {
                if (p1 is ActionHandler) {
                    // Both captured values are passed on unchanged and either may be null.
                    p1.setProperty(capture0, capture1)
                }
            }
        }
    }
}
