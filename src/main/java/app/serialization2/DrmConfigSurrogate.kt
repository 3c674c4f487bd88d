package app.serialization2

import app.drm2.ClearKeyConfigEntry
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Transient constructor values are never written. They only feed the properties derived below.
 */
@Serializable
data class DrmConfigSurrogate(
    @Transient val licenseUrl: String? = null,
    @Transient val httpHeaders: LinkedHashMap<String, String>? = null,
    @Transient val clearKeyConfigEntries: List<ClearKeyConfigEntry>? = null,
    val isLicenseRenewable: Boolean? = null,
) {
    // Only built when no clear key entries are given
    val clearKeyConfig: DrmConfigContainer? =
        if (clearKeyConfigEntries == null) {
            // A null header map stays null rather than becoming an empty list.
            val headers = httpHeaders?.map { (key, value) -> HttpHeader(key, value) }
            DrmConfigContainer(licenseUrl, headers)
        } else {
            null
        }

    val clearKeyEntries: List<ClearKeyConfigEntry>? = clearKeyConfigEntries

    companion object
}
