package logging

import android.util.Log

/**
 * Log of the startup initializers: one line a step, under the caller's tag.
 */
object Logger2 {
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
