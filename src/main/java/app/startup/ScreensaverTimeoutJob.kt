/*
 * Shows a snackbar for a timed interval, taken from settings.code or else from the
 * screensaver_static_time resource. It then clears visible, waits the screensaver_fade time and
 * dismisses the snackbar.
 */
package app.startup

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.MutableState
import app.carousel2.ErrorInfo
import com.velnemex.ethanol.tv.R
import com.velnemex.ethanol.tv.ui.MainActivity
import kotlinx.coroutines.delay

class ScreensaverTimeoutJob(
    private val settings: ErrorInfo,
    private val activity: MainActivity,
    private val snackbarData: SnackbarData?,
    private val visible: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        val interval = settings.code?.toLong() ?: activity.resources.getInteger(R.integer.screensaver_static_time).toLong()
        if (snackbarData == null) return
        // A zero or negative interval sets visible and returns, so the snackbar is never dismissed
        // by this job.
        if (interval <= 0L) {
            visible.value = true
            return
        }
        delay(interval)
        visible.value = false
        val fadeTime = activity.resources.getInteger(R.integer.screensaver_fade).toLong()
        delay(fadeTime)
        snackbarData.dismiss()
    }
}
