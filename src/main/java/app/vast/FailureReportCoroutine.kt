/*
 * Reports each failure's error code and flattened items through the given reporter, in list order.
 */
package app.vast

import helpers.flattenItems
import reporting.ErrorReporter

suspend fun reportFailures(
    failures: List<Failure>,
    resolver: ErrorReporter
) {
    failures.forEach { failure ->
        resolver.report(
            failure.error,
            flattenItems(failure)
        )
    }
}
