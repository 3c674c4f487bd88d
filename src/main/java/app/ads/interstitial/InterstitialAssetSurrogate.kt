/*
 * Mirrors the two declared fields, uri and duration, of an asset JSON object, so
 * InterstitialAssetSerializer can tell custom keys apart from them.
 */
package app.ads.interstitial

import android.annotation.SuppressLint
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * The seen-mask constructor throws unless both bits are set (mask 3), so a missing uri or duration
 * fails decoding.
 */
@Serializable(with = InterstitialAssetSurrogateSerializer::class)
@SuppressLint("UnsafeOptInUsageError")
data class InterstitialAssetSurrogate(
    @JvmField val uri: String,
    @JvmField val duration: Double
) {
    // Built by InterstitialAssetSurrogateSerializer: bit 1 of seen is URI, bit 2 DURATION.
    @OptIn(InternalSerializationApi::class)
    constructor(duration: Double, seen: Int, uri: String?) : this(
        uri.also { if (seen and 3 != 3) throwMissingFieldException(seen, 3, InterstitialAssetSurrogateSerializer.descriptor) }!!,
        duration,
    )
}
