package app.drm3

import kotlinx.serialization.Serializable

/**
 * The DRM systems a Cast receiver is told about in the custom data of a media item.
 */
@Serializable
enum class DrmSystem {
    Widevine,
    Playready,
    Clearkey,
}
