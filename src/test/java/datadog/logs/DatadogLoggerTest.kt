/*
 * Sets the SDK's verbosity to Log.WARN, clears the captured log, and sends two user errors with
 * onlyOnce and one lower-level message through the default logger. Robolectric's log shadow then
 * shows what reached logcat under the "Datadog" tag. The After hook raises the verbosity to
 * Int.MAX_VALUE so that later tests print nothing.
 */
package datadog.logs

import android.util.Log
import app.logging4.Defaults
import app.logging4.LogSource
import com.datadog.android.Datadog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** The SDK's logger: user logs reach logcat above the verbosity, once when onlyOnce, with the stack trace. */
@RunWith(RobolectricTestRunner::class)
class DatadogLoggerTest {
    @Test
    fun aUserErrorIsPrintedOnceWithItsStackTraceAndLowerLevelsAreFiltered() {
        Datadog.setVerbosity(Log.WARN)
        ShadowLog.clear()
        val logger = Defaults.logger
        repeat(2) { logger.logToTarget(5, LogSource.USER, { "upload failed" }, IllegalStateException("io"), true, emptyMap()) }
        logger.logToTarget(3, LogSource.USER, { "info" }, null, false, emptyMap())

        val logs = ShadowLog.getLogsForTag("Datadog")
        // Two entries: the error message, kept once over two calls, and its stack trace; the
        // level-3 call is below Log.WARN (5) and is dropped.
        assertEquals(2, logs.size)
        assertEquals(Log.ERROR, logs[0].type)
        assertEquals("upload failed", logs[0].msg)
        assertTrue(logs[1].msg.contains("IllegalStateException: io"))
    }

    @After
    fun quiet() = Datadog.setVerbosity(Int.MAX_VALUE)
}
