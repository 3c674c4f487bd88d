/*
 * Holds one interstitial asset decoded by InterstitialAssetSerializer: uri, duration, and any
 * other JSON keys kept raw in customAttributes.
 */
package app.ads.interstitial

import android.annotation.SuppressLint
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable(with = InterstitialAssetSerializer::class)
@SuppressLint("UnsafeOptInUsageError")
data class InterstitialAsset(
    val uri: String,
    val duration: Double,
    val customAttributes: Map<String, JsonElement>
)
