/*
 * Map callbacks that set session_replay_is_enabled to a fixed flag. The private constructor limits
 * them to ENABLED and DISABLED.
 */
package cytelin

internal class ReplayEnabledUpdater private constructor(private val desiredState: Boolean) :
    (MutableMap<String, Any?>) -> Unit {

    override fun invoke(value: MutableMap<String, Any?>) {
        value["session_replay_is_enabled"] = desiredState
    }

    companion object {

        val ENABLED = ReplayEnabledUpdater(true)
        val DISABLED = ReplayEnabledUpdater(false)
    }
}
