/*
 * Holds one native crash record: the signal, its timing, the message and the stack trace.
 */
package crash.report

data class NdkCrashLog(val signal: Int, val timestamp: Long, val timeSinceAppStartMs: Long?, val signalName: String, val message: String, val stacktrace: String)
