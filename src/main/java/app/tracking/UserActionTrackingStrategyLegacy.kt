/*
 * Tracks activities on older API levels. Each resume hands c an ActivityTask built from itself and
 * the activity. Each pause unwraps the window callback when it is a vb.f_2, putting back the
 * callback it holds in c. Equality, hash code and string form depend only on tracker.
 */
package app.tracking

import android.app.Activity
import android.view.Window
import app.compose.lambda.ActivityTask

/**
 * Strategy implementation for older API levels
 * Restores the wrapped window callback when an activity is paused
 */
internal class UserActionTrackingStrategyLegacy(
    @JvmField val tracker: vb.a
) : Nb.e_2(), Fb.c_2 {
    override fun onActivityResumed(activity: Activity) {
        c(ActivityTask(21, this, activity))
    }

    override fun onActivityPaused(activity: Activity) {
        val window: Window? = activity.window

        // An activity with no window, or with a callback that is not a vb.f_2, is left untouched.
        if (window != null) {
            val currentCallback = window.callback
            if (currentCallback is vb.f_2) {
                val wrappedCallback = currentCallback.c
                // The wrapped callback is restored unless it is itself a vb.c_2, in which case the
                // window is left with no callback.
                if (wrappedCallback !is vb.c_2) {
                    window.callback = wrappedCallback
                } else {
                    window.callback = null
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as UserActionTrackingStrategyLegacy
        if (tracker != other.tracker) return false
        return true
    }

    override fun hashCode(): Int {
        return tracker.hashCode()
    }

    override fun toString(): String {
        return "UserActionTrackingStrategyLegacy($tracker)"
    }
}
