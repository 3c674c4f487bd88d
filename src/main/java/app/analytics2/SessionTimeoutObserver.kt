/*
 * Runs a callback when a lifecycle owner resumes after being paused longer than the timeout.
 * onPause records the time; onResume compares it and then resets it.
 */
package app.analytics2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class SessionTimeoutObserver(timeoutInSeconds: Long) : DefaultLifecycleObserver {

    private val timeoutMillis: Long = TimeUnit.SECONDS.toMillis(timeoutInSeconds)
    var localizedOnTimeout: () -> Unit = {}
    /**
     * -1 means no pause is recorded, so a resume without an earlier pause never fires.
     */
    private var pausedAtMillis: Long = -1

    override fun onPause(owner: LifecycleOwner) {
        pausedAtMillis = System.currentTimeMillis()
    }

    override fun onResume(owner: LifecycleOwner) {
        if (pausedAtMillis > -1) {
            // With a 30 s timeout, a 31000 ms gap fires and a gap of exactly 30000 ms does not.
            val diff = abs(System.currentTimeMillis() - pausedAtMillis)
            if (timeoutMillis < diff) {
                localizedOnTimeout()
            }
        }
        pausedAtMillis = -1
    }
}
