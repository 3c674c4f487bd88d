/*
 * Restarts DidomiSetup each time the activity reaches STARTED, and cancels it when the activity
 * falls below STARTED.
 */
package app.startup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.velnemex.ethanol.tv.ui.MainActivity

class LifecycleStarter(private val activity: MainActivity) {
    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            DidomiSetup(activity).run()
        }
    }
}
