package app.casting.caf

import app.serialization2.CafSourceOptionsSerializer
import app.serialization2.checkSeen
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/**
 * The custom data sent with a Cast media item: DRM, metadata and source options, read and written
 * by MediaInfoCustomDataSerializer.
 */
@Serializable(with = MediaInfoCustomDataSerializer::class)
data class MediaInfoCustomData(
    @JvmField val drm: CafDrmConfig?,
    @JvmField val metadata: Map<String, String>?,
    @JvmField val options: CafSourceOptions,
) {
    // Built by MediaInfoCustomDataSerializer, whose elements are all required.
    constructor(seen: Int, drm: CafDrmConfig?, metadata: Map<String, String>?, options: CafSourceOptions?) :
        this(checkSeen(seen, 7, MediaInfoCustomDataSerializer.INSTANCE.descriptor).let { drm }, metadata, options!!)

    companion object {
        @JvmField
        val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { MapSerializer(String.serializer(), String.serializer()) },
            lazy(LazyThreadSafetyMode.PUBLICATION) { CafSourceOptionsSerializer.INSTANCE },
        )
    }
}
