/*
 * Holds the fields of an audio track in a form that AudioTrackSurrogateSerializer reads and
 * writes, with roles kept as contextually serialized MediaTrackRole values.
 */
package app.serialization2

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import media.model.MediaTrackRole

/**
 * In the mask-taking constructor, arguments are evaluated left to right, so checkSeen runs before
 * the !! assertions on id and roles; let then discards its result in favour of url.
 */
@Serializable(with = AudioTrackSurrogateSerializer::class)
internal data class AudioTrackSurrogate(
    @JvmField val url: String?,
    @JvmField val label: String?,
    @JvmField val id: String,
    val default: Boolean,
    @JvmField val lang: String?,
    @JvmField val roles: List<@Contextual MediaTrackRole>,
) {
    // Built by AudioTrackSurrogateSerializer, whose elements are all required.
    constructor(seen: Int, url: String?, label: String?, id: String?, default: Boolean, lang: String?, roles: List<MediaTrackRole>?) :
        this(checkSeen(seen, 63, AudioTrackSurrogateSerializer.descriptor).let { url }, label, id!!, default, lang, roles!!)

    companion object {
        // Indexed by element position. Only index 5, roles, gets a list serializer, built on first
        // use; PUBLICATION mode lets concurrent first uses each build one, but all of them keep
        // the first value stored.
        @JvmField
        val childSerializers: Array<Lazy<KSerializer<*>>?> =
            arrayOf(null, null, null, null, null, lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(ContextualSerializer(MediaTrackRole::class, null, emptyArray())) })
    }
}
