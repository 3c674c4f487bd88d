package app.dispatch

/**
 * Tracks the outcome of a login request: its URL, HTTP status and whether it succeeded.
 */
interface SessionTracker {
    fun trackSession(url: String, statusCode: Int, success: Boolean)
}
