package datadog.logs

import sdk.LogVerbosity

class MinLevelPredicate : (Int) -> Boolean {
    /**
     * Inclusive check, and minPriority is reread on every call.
     */
    override fun invoke(level: Int): Boolean =
        level >= LogVerbosity.minPriority

    companion object {
        val instance = MinLevelPredicate()
    }
}
