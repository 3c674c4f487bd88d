/*
 * Mirrors only the declared assets field of an asset-list JSON object.
 * InterstitialAssetListSerializer decodes through this class and treats every other key as a
 * custom attribute.
 */
package app.ads.interstitial

import android.annotation.SuppressLint
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = InterstitialAssetListSurrogateSerializer::class)
@SuppressLint("UnsafeOptInUsageError")
data class InterstitialAssetListSurrogate(@JvmField val assets: List<InterstitialAsset>) {
    // Built by InterstitialAssetListSurrogateSerializer: bit 1 of seen is ASSETS.
    @OptIn(InternalSerializationApi::class)
    constructor(seen: Int, assets: List<InterstitialAsset>?) : this(
        assets.also { if (seen and 1 != 1) throwMissingFieldException(seen, 1, InterstitialAssetListSurrogateSerializer.descriptor) }!!,
    )

    companion object {
        // The element serializer is created lazily as a list of InterstitialAsset.serializer(),
        // which resolves to InterstitialAssetSerializer through the with= annotation. PUBLICATION
        // mode lets racing threads each compute it and keeps the first value published.
        @JvmField
        val childSerializers: Array<Lazy<KSerializer<*>>> =
            arrayOf(lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(InterstitialAsset.serializer()) })
    }
}
