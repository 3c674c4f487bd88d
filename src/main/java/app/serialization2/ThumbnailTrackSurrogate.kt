package app.serialization2

import kotlinx.serialization.Serializable

/**
 * url has no default, so it must be present, though it may be null.
 */
@Serializable
data class ThumbnailTrackSurrogate(val url: String?, val id: String? = null, val default: Boolean? = null) {
    companion object
}
