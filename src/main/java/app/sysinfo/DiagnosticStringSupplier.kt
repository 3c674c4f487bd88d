/*
 * Yields one of three strings chosen by a fixed kind: a constant error message, the os.arch
 * property or "unknown", or the default time zone ID. Because the constructor is private, only the
 * three shared instances exist, and each invoke reads its value afresh.
 */
package app.sysinfo

import java.util.TimeZone

internal class DiagnosticStringSupplier private constructor(private val kind: Int) : () -> Any {
    override fun invoke(): Any = baz(kind)

    companion object {
        private fun baz(kind: Int): String = when (kind) {
            0 -> "Error handling system info broadcast intent."
            1 -> System.getProperty("os.arch") ?: "unknown"
            else -> TimeZone.getDefault().id
        }

        val BROADCAST_ERROR = DiagnosticStringSupplier(0)
        val OS_ARCH = DiagnosticStringSupplier(1)
        val TIME_ZONE = DiagnosticStringSupplier(2)
    }
}
