/*
 * Holds the eight JSON fields of a subtitle track for SubtitleTrackSurrogateSerializer. The
 * serializer builds it through the mask constructor, which requires all eight bits (255), and
 * takes the roles element's serializer from childSerializers.
 */
package app.serialization2

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import media.model.MediaTrackRole

/**
 * A subtitle track as written to JSON, read and written by SubtitleTrackSurrogateSerializer;
 * isDefault is the "default" element.
 */
@Serializable(with = SubtitleTrackSurrogateSerializer::class)
data class SubtitleTrackSurrogate(
    @JvmField val lang: String?,
    @JvmField val mimeType: String?,
    @JvmField val isForced: Boolean,
    @JvmField val url: String?,
    @JvmField val label: String?,
    @JvmField val id: String,
    @JvmField val isDefault: Boolean,
    @JvmField val roles: List<MediaTrackRole>,
) {
    // Built by SubtitleTrackSurrogateSerializer, whose elements are all required.
    constructor(seen: Int, lang: String?, mimeType: String?, isForced: Boolean, url: String?, label: String?, id: String?, isDefault: Boolean, roles: List<MediaTrackRole>?) :
        this(checkSeen(seen, 255, SubtitleTrackSurrogateSerializer.descriptor).let { lang }, mimeType, isForced, url, label, id!!, isDefault, roles!!)

    companion object {
        // Indexed by element position, and only slot 7 (roles) is filled. It is built lazily as a
        // list of MediaTrackRole resolved through the serializers module with no fallback, so a
        // module without a MediaTrackRole serializer makes that element throw. With PUBLICATION,
        // concurrent first uses may each build the serializer, but only one result is kept.
        @JvmField
        val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null, null, null, null, null, null, null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(ContextualSerializer(MediaTrackRole::class, null, emptyArray())) },
        )
    }
}
