/*
 * Turns screensaver events into side effects, selected by kind. Kind 0 takes the setting's new
 * value and shows a green "on" or a red "off" toast. Any other kind, fed only dismissals, clears
 * the activity's image memory cache.
 */
package app.startup

import android.util.Log
import app.carousel2.ToastType
import com.velnemex.ethanol.tv.R
import com.velnemex.ethanol.tv.ui.MainActivity
import kotlinx.coroutines.flow.FlowCollector

class ScreensaverEventCollector(
    private val activity: MainActivity,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                if (value as Boolean) {
                    activity.playbackViewModel.showToast(
                        activity.getString(R.string.screensaver_on), ToastType.GREEN, null)
                } else {
                    activity.playbackViewModel.showToast(
                        activity.getString(R.string.screensaver_off), ToastType.RED, 0)
                }
            }
            else -> {
                Log.d(activity.TAG, "Screensaver dismissed. clearing heavy screensaver images.", null)
                activity.clearCoilMemoryCache()
            }
        }
    }
}
