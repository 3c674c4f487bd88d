package network.error

import android.util.Log
import logging.LogCategory

/**
 * The player's internal logger handed to its data sources; debug lines go to the Android log under
 * the category's name.
 */
interface Logger2 {
    fun debugf(category: LogCategory, message: String) {
        Log.d(category.name, message)
    }

    /** An error that [source] met; by default an error line in the Android log. */
    fun onError(source: Interface?, message: String) {
        Log.e(LogCategory.General.name, message)
    }
}
