package app.drm2

/**
 * What the bytes of a DrmData hold; written by name ("com.bitmovin.player.api.drm.DrmData.Type").
 */
enum class DrmDataType {
    PsshBox,
}
