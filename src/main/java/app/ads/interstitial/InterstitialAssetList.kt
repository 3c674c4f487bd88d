/*
 * Holds an asset list decoded by InterstitialAssetListSerializer, keeping top-level JSON keys that
 * the surrogate doesn't declare raw in customAttributes.
 */
package app.ads.interstitial

import android.annotation.SuppressLint
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable(with = InterstitialAssetListSerializer::class)
@SuppressLint("UnsafeOptInUsageError")
data class InterstitialAssetList(
    val assets: List<InterstitialAsset>,
    val customAttributes: Map<String, JsonElement>
)
