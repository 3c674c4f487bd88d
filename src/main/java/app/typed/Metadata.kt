/*
 * Pairs a list of untyped entries with a start time.
 */
package app.typed

data class Metadata(
    val entries: List<Any?>,
    val startTime: Double
)
