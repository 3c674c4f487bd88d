/*
 * Holds an ad's mime type and bitrate limits as an AdTagUrlHolder for serialization. Its secondary
 * constructor passes the seen-element mask and 15 to checkSeen before it assigns the fields.
 */
package app.serialization2

import ads.model.AdTagUrlHolder
import kotlinx.serialization.Serializable

@Serializable(with = BitmovinAdDataSurrogateSerializer::class)
internal data class BitmovinAdDataSurrogate(
    override val mimeType: String?,
    override val bitrate: Int?,
    override val minBitrate: Int?,
    override val maxBitrate: Int?,
) : AdTagUrlHolder {
    // Built by BitmovinAdDataSurrogateSerializer, whose elements are all required.
    constructor(seen: Int, mimeType: String?, bitrate: Int?, minBitrate: Int?, maxBitrate: Int?) :
        this(checkSeen(seen, 15, BitmovinAdDataSurrogateSerializer.descriptor).let { mimeType }, bitrate, minBitrate, maxBitrate)
}
