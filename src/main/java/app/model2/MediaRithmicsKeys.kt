package app.model2

/**
 * Mediarithmics DMP signing keys from the config API.
 */
data class MediaRithmicsKeys(val dmpKeyId: String, val dmpSecretKey: String)
