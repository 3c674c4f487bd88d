/*
 * Tracks activities from API 29 on by handing c an ActivityTask built from itself and the activity
 * in onActivityPreCreated. Equality, hash code and string form depend only on tracker.
 */
package app.tracking

import android.app.Activity
import android.os.Bundle
import app.compose.lambda.ActivityTask

/**
 * Strategy implementation for API 29+
 */
internal class UserActionTrackingStrategyApi29(
    @JvmField val tracker: vb.a
) : Nb.e_2(), Fb.c_2 {
    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Runs before super, so the task is handed off ahead of the superclass pre-create
        // handling.
        c(ActivityTask(20, this, activity))
        super.onActivityPreCreated(activity, savedInstanceState)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as UserActionTrackingStrategyApi29
        if (tracker != other.tracker) return false
        return true
    }

    override fun hashCode(): Int {
        return tracker.hashCode()
    }

    override fun toString(): String {
        return "UserActionTrackingStrategyApi29($tracker)"
    }
}
