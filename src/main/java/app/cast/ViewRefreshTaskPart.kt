package app.cast

import com.google.android.gms.cast.framework.CastContext

/**
 * The kinds of app/cast/ViewRefreshTask.java (an R8-merged set of runnables, left out: its kind 2
 * reaches Compose's AndroidComposeView internals) that CastAvailability posts: kind 0 (stop) and
 * kind 1 (start) only fetch the current cast context, which throws when there is none.
 */
class ViewRefreshTask(val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0, 1 -> CastContext.getSharedInstance()!!.javaClass
        }
    }
}
