/*
 * Keeps the local class name of the activity most recently resumed, using Android activity
 * lifecycle callbacks; all other lifecycle events do nothing.
 */
package app.analytics2

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityNameTracker : Application.ActivityLifecycleCallbacks {

    /**
     * Stays null until the first resume and is never cleared, so after a pause it still holds the
     * last resumed name.
     */
    var activityName: String? = null

    override fun onActivityResumed(activity: Activity) {
        activityName = activity.localClassName
    }

    override fun onActivityPaused(activity: Activity) {/*nop*/}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {/*nop*/}

    override fun onActivityStarted(activity: Activity) {/*nop*/}

    override fun onActivityStopped(activity: Activity) {/*nop*/}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {/*nop*/}

    override fun onActivityDestroyed(activity: Activity) {/*nop*/}
}
