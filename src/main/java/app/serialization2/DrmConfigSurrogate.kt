package app.serialization2

import app.drm2.ClearKeyConfigEntry
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.Transient

/**
 * Transient constructor values are never written. They only feed the properties derived below.
 */
@Serializable(with = DrmConfigSurrogateSerializer::class)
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

    // The elements DrmConfigSurrogateSerializer writes: "widevine" is clearKeyConfig; a clearkey
    // entry list equal to the one given (the element's default) is left out.
    val widevine: DrmConfigContainer? get() = clearKeyConfig
    val defaultClearKeyEntries: List<ClearKeyConfigEntry>? get() = clearKeyConfigEntries

    // Built by DrmConfigSurrogateSerializer from the elements read (all optional): the license URL
    // and headers come back from the widevine element.
    constructor(seen: Int, isLicenseRenewable: Boolean?, widevine: DrmConfigContainer?, clearkey: List<*>?) : this(
        widevine?.licenseUrl,
        widevine?.headers?.associateTo(LinkedHashMap()) { it.name.toString() to it.value.toString() },
        clearkey?.map { it as ClearKeyConfigEntry },
        isLicenseRenewable,
    )

    companion object {
        // The element serializers by index: isLicenseRenewable, widevine, clearkey (the entries
        // through ClearKeyConfigEntrySerializer).
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val childSerializers: Array<Lazy<KSerializer<Any>>> = arrayOf(
            lazy { Boolean.serializer() as KSerializer<Any> },
            lazy { DrmConfigContainerKSerializer as KSerializer<Any> },
            lazy { ListSerializer(ClearKeyConfigEntrySerializer.INSTANCE as KSerializer<ClearKeyConfigEntry>) as KSerializer<Any> },
        )
    }
}
