package logging

import android.util.Log

/**
 * The app's debug log: writes a message under a tag.
 */
object Logger2 {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
