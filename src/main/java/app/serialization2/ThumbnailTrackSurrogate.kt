/*
 * Holds a thumbnail track's url, id and default flag; the serializer constructor keeps id or
 * default only when bit 2 or bit 4 of seen is set.
 */
package app.serialization2

import kotlinx.serialization.Serializable

@Serializable(with = ThumbnailTrackSurrogateSerializer::class)
data class ThumbnailTrackSurrogate(@JvmField val url: String?, @JvmField val id: String? = null, val default: Boolean? = null) {
    // Built by ThumbnailTrackSurrogateSerializer: url is required, id and default are optional.
    constructor(seen: Int, url: String?, id: String?, default: Boolean?) :
        this(checkSeen(seen, 1, ThumbnailTrackSurrogateSerializer.descriptor).let { url }, if (seen and 2 == 0) null else id, if (seen and 4 == 0) null else default)

    /**
     * Takes default first, then url and id.
     */
    constructor(default: Boolean?, url: String?, id: String?) : this(url, id, default)

    companion object
}
