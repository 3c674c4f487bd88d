package app.diagnostics

import java.io.PrintWriter
import java.io.StringWriter

val LOCK = Any()

/**
 * The when is exhaustive, so a new Thread.State constant would stop compiling.
 */
fun threadStateName(state: Thread.State): String =
    when (state) {
      Thread.State.NEW -> "new"
      Thread.State.RUNNABLE -> "runnable"
      Thread.State.BLOCKED -> "blocked"
      Thread.State.WAITING -> "waiting"
      Thread.State.TIMED_WAITING -> "timed_waiting"
      Thread.State.TERMINATED -> "terminated"
    }

/** Divides by [denominator], returning the value unchanged when it is zero. */
fun Long.safeDivide(denominator: Float): Long =
    if (denominator == 0f) this else (this / denominator).toLong()

/** Divides by [denominator], returning the value unchanged when it is zero. */
fun Int.safeDivide(denominator: Float): Int =
    if (denominator == 0f) this else (this / denominator).toInt()

/** Formats a throwable's stack trace into a String. */
fun Throwable.stackTraceToString(): String {
  val sw = StringWriter()
  this.printStackTrace(PrintWriter(sw))
  return sw.toString()
}

fun ByteArray.toHex(): String {
  // Two hex digits per byte, so the builder never grows.
  val sb = StringBuilder(size * 2)
  for (b in this) {
    // Masking turns negative bytes into 128 to 255, so -1 becomes "ff".
    val u = b.toInt() and 0xFF
    // High nibble first: 0x3A appends '3' then 'a'.
    sb.append("0123456789abcdef"[u ushr 4])
    sb.append("0123456789abcdef"[u and 0x0F])
  }
  return sb.toString()
}
