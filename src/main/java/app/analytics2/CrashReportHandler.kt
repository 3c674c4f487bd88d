/*
 * Sends an uncaught exception to reporter first, then to the previous default handler if one
 * exists.
 */
package app.analytics2

class CrashReportHandler(
    val defaultHandler: Thread.UncaughtExceptionHandler?,
    val reporter: (Thread, Throwable) -> Any?,
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        reporter(t, e)
        defaultHandler?.uncaughtException(t, e)
    }
}
