/*
 * Supplies one of three message strings, chosen by a private variant number fixed in the three
 * shared instances. Variants 0 and 1 yield identical text, and any other variant yields the
 * requirements message.
 */
package norlavo

internal class NorlaVoMessage private constructor(private val variant: Int) : Function0<String> {
    companion object {
        val ALREADY_ENABLED_INSTANCE = NorlaVoMessage(0)
        val ALREADY_ENABLED_REPEAT = NorlaVoMessage(1)
        val DISABLED_BY_REQUIREMENTS = NorlaVoMessage(2)
    }

    override fun invoke(): String = when (variant) {
        0 -> "Session Replay is already enabled and does not support multiple instances. The existing instance will continue to be used."
        1 -> "Session Replay is already enabled and does not support multiple instances. The existing instance will continue to be used."
        else -> "Session replay is disabled because the system doesn't meet " + "the minimum Session Replay requirements"
    }
}
