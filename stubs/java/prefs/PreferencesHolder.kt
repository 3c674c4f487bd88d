// Stand-in for the Piano consents SDK's preferences wrapper (not served by Maven Central): the shared
// preferences in which consent.ConsentManager keeps the purposes and consent modes.
package prefs

import android.content.Context
import android.content.SharedPreferences

class PreferencesHolder(context: Context) {
    val sharedPreferences: SharedPreferences = context.getSharedPreferences("piano-consents", Context.MODE_PRIVATE)
}
