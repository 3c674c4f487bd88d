package app.analytics2

import android.content.SharedPreferences

// Mode 0 requires a default value and a non-null result; any other mode allows null for both.
class PrefStringReader(private val prefsHolder: PrefStore, private val mode: Int) : (String, String?) -> String? {
    override fun invoke(key: String, defValue: String?): String? =
        when (mode) {
            // A null default fails at !!, and a null result fails the non-null cast; both throw.
            0 -> (prefsHolder.target as SharedPreferences).getString(key, defValue!!) as String
            else -> (prefsHolder.target as SharedPreferences).getString(key, defValue)
        }
}
