/*
 * Predicate that accepts a raw level when it is at least Datadog's current verbosity, with one
 * shared instance.
 */
package datadog.logs

import com.datadog.android.Datadog

class MinLevelPredicate : (Int) -> Boolean {
    override fun invoke(level: Int): Boolean =
        level >= Datadog.getVerbosity()

    companion object {
        val instance = MinLevelPredicate()
    }
}
