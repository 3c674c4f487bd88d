package app.casting.caf

import app.drm3.DrmSystem
import app.serialization2.checkSeen
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/**
 * The DRM part of the custom data sent with a Cast media item, read and written by
 * CafDrmConfigSerializer.
 */
@Serializable(with = CafDrmConfigSerializer::class)
data class CafDrmConfig(
    @JvmField val protectionSystem: DrmSystem,
    @JvmField val licenseUrl: String,
    @JvmField val headers: Map<String, String>,
    @JvmField val withCredentials: Boolean,
) {
    // Built by CafDrmConfigSerializer, whose elements are all required.
    constructor(seen: Int, protectionSystem: DrmSystem?, licenseUrl: String?, headers: Map<String, String>?, withCredentials: Boolean) :
        this(checkSeen(seen, 15, CafDrmConfigSerializer.INSTANCE.descriptor).let { protectionSystem!! }, licenseUrl!!, headers!!, withCredentials)

    companion object {
        @JvmField
        val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            lazy(LazyThreadSafetyMode.PUBLICATION) { DrmSystem.serializer() },
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { MapSerializer(String.serializer(), String.serializer()) },
            null,
        )
    }
}
