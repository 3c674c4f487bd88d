/*
 * Kind 0 takes a Boolean. When it is true and consent isn't bypassed, it opens the Didomi
 * preferences screen. Any other kind takes a DialogScope and either dismisses the dialog or closes
 * the whole task.
 */
package app.startup

import app.account.DialogScope
import com.velnemex.ethanol.tv.ui.MainActivity
import io.didomi.sdk.Didomi

class MainActivityCallback(
    private val kind: Int,
    private val activity: MainActivity,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val value = p1 as Boolean
                if (value) {
                    if (!activity.isConsentBypassed) {
                        Didomi.getInstance().showPreferences(activity)
                    }
                }
                Unit
            }
            else -> {
                val value = p1 as DialogScope
                // Id 0 dismisses, id 1 finishes and removes the task, and any other id does
                // nothing.
                when (value.id) {
                    0 -> value.dismiss()
                    1 -> activity.finishAndRemoveTask()
                }
            }
        }
    }
}
