/*
 * Runs submitted tasks on a single named worker thread, taking them from a LoggingQueue built with
 * capacity 1024, BlockingStrategy, OverflowPolicy, up to 2 retries and timeProvider. After each
 * task, afterExecute reports any uncaught throwable through CoreUtils with the shared logger.
 * close() shuts the pool down and waits for it to terminate, just as LoggingScheduledExecutor
 * does.
 */
package app.executor

import app.config.BlockingStrategy
import app.config.CriticalSectionSettings
import app.config.OverflowPolicy
import app.logging.Log
import app.tasks.TaskExecutor
import app.time.TimeProvider
import app.util.CoreUtils
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal class LoggingThreadPoolExecutor(
    val logger: Log,
    threadName: String,
    criticalSectionSettings: CriticalSectionSettings,
    timeProvider: TimeProvider
) : ThreadPoolExecutor(
    1,
    1,
    KEEP_ALIVE_TIME_MS,
    TimeUnit.MILLISECONDS, // units
    LoggingQueue(
        logger,
        threadName,
        capacity = 1024,
        BlockingStrategy,
        OverflowPolicy,
        maxRetries = 2,
        timeProvider
    ),
    NamedThreadFactory(threadName)
), TaskExecutor, AutoCloseable {

    companion object {
        /**
         * 5 seconds becomes 5000 ms. Core and maximum size are both 1, so this idle timeout
         * affects no thread unless core-thread timeout is turned on.
         */
        val KEEP_ALIVE_TIME_MS = TimeUnit.SECONDS.toMillis(5L)
    }

    override fun afterExecute(r: Runnable?, t: Throwable?) {
        super.afterExecute(r, t)
        CoreUtils.reportUncaughtException(r, t, logger)
    }

    override fun close() {
        if ((this as Any) !== ForkJoinPool.commonPool()) {
            var terminated = isTerminated
            if (!terminated) {
                shutdown()
                var interrupted = false
                while (!terminated) {
                    try {
                        terminated = awaitTermination(1L, TimeUnit.DAYS)
                    } catch (ex: InterruptedException) {
                        if (!interrupted) {
                            // Only the first interrupt forces shutdownNow. Waiting then goes on
                            // until termination, and the interrupt is raised again afterwards.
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

}
