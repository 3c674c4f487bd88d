package app.serialization2

import ads.model.AdTagUrlHolder
import kotlinx.serialization.Serializable

/**
 * All four fields are nullable with no defaults, so each must be passed, even if null.
 */
@Serializable
internal data class BitmovinAdDataSurrogate(
    override val mimeType: String?,
    override val bitrate: Int?,
    override val minBitrate: Int?,
    override val maxBitrate: Int?,
) : AdTagUrlHolder
