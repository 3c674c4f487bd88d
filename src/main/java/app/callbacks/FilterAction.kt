package app.callbacks

import filters.Descriptor
import filters.EventValidator
import playback.ActionHandler
import states.PlaybackStates

// ═══════════════════════════════════════════════════════════════════════════════
// FILTER/VALIDATOR ACTIONS
// ═══════════════════════════════════════════════════════════════════════════════

/**
 * Consolidated filter/validator callback.
 *
 * Kinds 0 to 4 pass [capture0] to a sink; the other kinds are predicates
 * on a [Descriptor].
 *
 * Variables:
 *   [capture0] - value passed on, or the set of [EventValidator]s
 *   [kind] - execution mode
 */
class FilterAction(
    private val kind: Int,
    private val capture0: Any?
) : (Any) -> Any? {
    /**
     * Kinds 0 to 4 return Unit and the other kinds return Boolean, so a Boolean result comes only
     * from kind 5 and above.
     */
    override fun invoke(p1: Any) : Any? {
        when (kind) {
            0 -> {
                // Throws ClassCastException for a non-EventSink, unlike kinds 1 to 4, which ignore
                // other argument types.
                val handler = p1 as EventSink
                handler.onValue(capture0)
                return Unit
            }
            1 -> {
                if (p1 is ActionHandler) {
                    p1.applySet(capture0)
                }
                return Unit
            }
            2 -> {
                if (p1 is ActionHandler) {
                    p1.applyText(capture0)
                }
                return Unit
            }
            3 -> {
                if (p1 is ActionHandler) {
                    p1.applyFlag(capture0)
                }
                return Unit
            }
            4 -> {
                if (p1 is ActionHandler) {
                    p1.applyOption(capture0)
                }
                return Unit
            }
            5 -> {
                val item = p1 as Descriptor

                // Checks exact match, then asks the matcher for each entry
                val validators = capture0 as Set<EventValidator>
                val exactMatch = EventValidator(item.name)
                // contains() depends on EventValidator equality; when no exact entry is found,
                // each name is still tried with the matcher, and an empty set yields false.
                if (validators.contains(exactMatch)) return true
                return validators.any {
                    PlaybackStates.matches(it.name, item.name)
                }
            }
            else -> {
                val item = p1 as Descriptor

                // Checks exact match, then asks the matcher for each entry
                val validators = capture0 as Set<EventValidator>
                val exactMatch = EventValidator(item.name)
                // Same predicate as kind 5.
                if (validators.contains(exactMatch)) return true
                return validators.any {
                    PlaybackStates.matches(it.name, item.name)
                }
            }
        }
    }
}
