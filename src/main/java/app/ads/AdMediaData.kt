/*
 * Holds the media attributes of an ad (MIME type and bitrates, any of them nullable) as an
 * AdTagUrlHolder.
 */
package app.ads

import ads.model.AdTagUrlHolder

internal data class AdMediaData(
    override val mimeType: String?,
    override val bitrate: Int?,
    override val minBitrate: Int?,
    override val maxBitrate: Int?,
) : AdTagUrlHolder {
    /**
     * The printed label differs from the class name, so logs show that label.
     */
    override fun toString(): String =
        "DefaultBitmovinAdData(mimeType=$mimeType, bitrate=$bitrate, minBitrate=$minBitrate, maxBitrate=$maxBitrate)"
}
