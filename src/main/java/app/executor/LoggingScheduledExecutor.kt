/*
 * Runs scheduled tasks on one worker thread, made by NamedThreadFactory from the critical-section
 * name, and hands refused tasks to LoggingRejectionHandler with that name and settings. After
 * every task, afterExecute passes the task and any throwable to CoreUtils.reportUncaughtException
 * with the shared logger. close() shuts the pool down and blocks until it has terminated.
 */
package app.executor

import app.config.CriticalSectionSettings
import app.logging.Log
import app.util.CoreUtils
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

class LoggingScheduledExecutor(
    val logger: Log,
    criticalSectionName: String,
    criticalSectionSettings: CriticalSectionSettings
) : ScheduledThreadPoolExecutor(
    1,
    NamedThreadFactory(criticalSectionName),
    LoggingRejectionHandler(
        logger,
        criticalSectionName,
        criticalSectionSettings
    )
), AutoCloseable {

    override fun afterExecute(r: Runnable?, t: Throwable?) {
        super.afterExecute(r, t)
        CoreUtils.reportUncaughtException(r, t, logger)
    }

    override fun close() {
        if ((this as Any) === ForkJoinPool.commonPool()) {
            return
        }
        var terminated = isTerminated
        if (!terminated) {
            shutdown()
            var interrupted = false
            while (!terminated) {
                try {
                    // Waits in one-day slices until termination. The first interrupt escalates to
                    // shutdownNow, later ones are ignored, and the interrupt flag is set again
                    // after the loop.
                    terminated = awaitTermination(1L, TimeUnit.DAYS)
                } catch (ex: InterruptedException) {
                    if (!interrupted) {
                        shutdownNow()
                        interrupted = true
                    }
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
        }
    }

}
