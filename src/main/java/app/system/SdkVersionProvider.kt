package app.system

import android.os.Build

/** The device's Android SDK level, and the checks that session replay's view lookup makes on it. */
interface SdkVersionProvider {
    val version: Int

    /** Android 10 (API 29) or later, where WindowInspector lists the window views. */
    val isAtLeastQ: Boolean
        get() = version >= Build.VERSION_CODES.Q

    companion object {
        /** Reads the running device's Build.VERSION.SDK_INT. */
        val DEFAULT: SdkVersionProvider = object : SdkVersionProvider {
            override val version: Int
                get() = Build.VERSION.SDK_INT
        }
    }
}
