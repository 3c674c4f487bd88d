package app.ads

import ads.model.AdTagUrlHolder

/**
 * Every value is nullable and returned unchanged. No check ties bitrate to minBitrate or
 * maxBitrate.
 */
internal data class AdMediaData(
    private val mimeType: String?,
    private val bitrate: Int?,
    private val minBitrate: Int?,
    private val maxBitrate: Int?,
) : AdTagUrlHolder {
    override fun getMimeType(): String? {
        return mimeType
    }

    override fun getBitrate(): Int? {
        return bitrate
    }

    override
    fun getMinBitrate(): Int? {
        return minBitrate
    }

    override
    fun getMaxBitrate(): Int? {
        return maxBitrate
    }

    /**
     * Uses a fixed name instead of the class name.
     */
    override fun toString(): String =
        "DefaultBitmovinAdData(mimeType=$mimeType, bitrate=$bitrate, minBitrate=$minBitrate, maxBitrate=$maxBitrate)"
}
