package app.serialization2

import kotlinx.serialization.Serializable

/**
 * url has no default, so decoding fails when it is absent.
 */
@Serializable data class AdItemPropertyUrl(val url: String)
