/*
 * Pairs a session identifier with whether that session is kept.
 */
package cytelin

internal data class SessionData(val keepSession: Boolean, val sessionId: String)
