package app.dispatch

/**
 * The names of the SDK's local attribute keys (numbered 1 to 3 in their declared order), which
 * the SDK strips from an event before it is written.
 */
object ToStringHelper {
    private fun localAttributeKey(case: Int): String = when (case) {
        1 -> "_dd.local.head_sampling_rate_key"
        2 -> "_dd.local.tail_sampling_rate_key"
        3 -> "_dd.local.view_instrumentation_type_key"
        else -> throw IllegalArgumentException("Unknown local attribute key $case")
    }

    @JvmStatic
    fun metricKey(case: Int): String = localAttributeKey(case)

    @JvmStatic
    fun attributeKey(case: Int): String = localAttributeKey(case)
}
