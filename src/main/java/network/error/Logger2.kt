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
}
