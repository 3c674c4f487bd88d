/*
 * Tracks which custom purpose each product maps to and the consent mode chosen for each custom
 * purpose. Both maps are restored from shared preferences at construction and saved back whenever
 * a mode is set. Restoring runs only when a non-empty "consents" string is stored, and a stored
 * "purposes" string then replaces the default mapping.
 */
package consent

import prefs.PreferencesHolder
import com.squareup.moshi.JsonAdapter
import media.session.ByteArrayPool

class ConsentManager(
    byteArrayPool: ByteArrayPool,
    private val preferences: PreferencesHolder,
    private val purposesAdapter: JsonAdapter<Map<Purpose, CustomPurpose>>,
    private val consentModesAdapter: JsonAdapter<Map<CustomPurpose, ConsentMode>>,
) {
    companion object {
        /**
         * Several products share a code: ID, VX and ESP all map to PR, so inverting gives PR three
         * products.
         */
        val DEFAULT_PURPOSES: Map<Purpose, CustomPurpose> = mapOf(
            Purpose.PA to CustomPurpose("AM"),
            Purpose.DMP to CustomPurpose("AD"),
            Purpose.COMPOSER to CustomPurpose("CP"),
            Purpose.ID to CustomPurpose("PR"),
            Purpose.VX to CustomPurpose("PR"),
            Purpose.ESP to CustomPurpose("PR"),
            Purpose.SOCIAL_FLOW to CustomPurpose("AD")
        )

        @Volatile var instance: ConsentManager? = null
    }

    private val purposesByProduct = DEFAULT_PURPOSES.toMutableMap()
    internal val changedConsents = mutableMapOf<CustomPurpose, ConsentMode>()

    init {
        preferences.sharedPreferences.let {
            // If nothing saved - nothing restore
            if (it.getString("consents", null).isNullOrEmpty()) return@let

            if (it.getString("purposes", null).orEmpty().length > 0) {
                purposesAdapter.fromJson(preferences.sharedPreferences.getString("purposes", null).orEmpty())
                    ?.also {
                        // Clearing before putAll drops the defaults, so products missing from the
                        // stored JSON get no purpose instead of keeping their default one.
                        purposesByProduct.clear()
                        purposesByProduct.putAll(it)
                    }
            }
            consentModesAdapter.fromJson(preferences.sharedPreferences.getString("consents", null).orEmpty())
                ?.also { changedConsents.putAll(it) }
        }
    }

    /**
     * Groups the products by the custom purpose they are assigned to.
     */
    fun invertPurposes(): LinkedHashMap<CustomPurpose, MutableList<Purpose>> = LinkedHashMap<CustomPurpose, MutableList<Purpose>>()
        .apply {
            // Each key is rebuilt from its purpose's value, so equal codes group together; with
            // the defaults, AD collects DMP and SOCIAL_FLOW.
            purposesByProduct.forEach { (product, purpose) ->
                getOrPut(CustomPurpose(purpose.value)) { mutableListOf() }.add(product)
            }
        }

    fun setConsentMode(consentMode: ConsentMode) {
        require(consentMode != ConsentMode.NOT_ACQUIRED) { "You can't set NOT_ACQUIRED mode" }
        // One mode is applied to every custom purpose in the current mapping, overwriting any
        // earlier mode for it.
        invertPurposes().forEach { (customPurpose, _) ->
            changedConsents[customPurpose] = consentMode
        }

        // An unchanged mapping is stored as an empty string, which init skips when restoring, so
        // the defaults stay in place.
        val purposesStr = if (purposesByProduct == DEFAULT_PURPOSES) ""
        else purposesAdapter.toJson(purposesByProduct)

        preferences.sharedPreferences.edit().putString("purposes", purposesStr).apply()
        val consentsStr = if (changedConsents.isEmpty()) ""
        else consentModesAdapter.toJson(changedConsents)

        preferences.sharedPreferences.edit().putString("consents", consentsStr).apply()
    }
}
