/*
 * Wraps KronosClock so that currentMillis falls back to the device clock when KronosClock throws.
 */
package app.clock

import app.clock2.Clock
import com.datadog.android.api.InternalLogger
import com.lyft.kronos.KronosClock

/** A [Clock] with error handling which ensures time can always be queried. */
internal class SafeClock(
    private val clock: KronosClock,
    private val internalLogger: InternalLogger
) : Clock() {
    /**
     * runCatching catches any Throwable. On failure it logs a warning flagged onlyOnce with
     * ClockErrorMessage and returns System.currentTimeMillis() in place of the failed value.
     */
    override fun currentMillis(): Long = runCatching { clock.getCurrentTimeMs() }
        .onFailure { throwable ->
            internalLogger.log(
                InternalLogger.Level.WARN,
                listOf(InternalLogger.Target.MAINTAINER, InternalLogger.Target.TELEMETRY),
                ClockErrorMessage,
                throwable,
                onlyOnce = true,
                additionalProperties = emptyMap()
            )
        }.getOrElse { System.currentTimeMillis() }
}
