package app.report

/**
 * Reports an app error code (e.g. "50012" for a missing partner token) to monitoring.
 */
fun interface ErrorReporter {
    operator fun invoke(code: String)
}
