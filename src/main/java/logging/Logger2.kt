/*
 * Static wrappers over android.util.Log: log, d and debug all write at debug level, verbose at
 * verbose level, error at error level.
 */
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

    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun verbose(tag: String, message: String) {
        Log.v(tag, message)
    }

    /**
     * A null throwable logs the message with no stack trace.
     */
    @JvmStatic
    fun error(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}
