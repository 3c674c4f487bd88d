package app.serialization2

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so an empty object decodes.
 */
@Serializable
internal data class DrmConfigContainer(
    val licenseUrl: String? = null,
    val headers: List<Pair<String, String>>? = null,
)
