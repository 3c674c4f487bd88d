package trackers

import android.content.Context
import android.provider.Settings

/**
 * The device's id for analytics: Android's ANDROID_ID, or an empty string when there is none.
 */
object DeviceIdProvider {
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
