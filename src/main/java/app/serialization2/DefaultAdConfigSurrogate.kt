package app.serialization2

import ads.model.AdConfig
import kotlinx.serialization.Serializable

/**
 * replaceContentDuration has no default, so it must always be given, though null is allowed.
 */
@Serializable
internal data class DefaultAdConfigSurrogate(
    val replaceContentDuration: Double?
) : AdConfig
