package app.ads.interstitial

import android.annotation.SuppressLint
import kotlinx.serialization.Serializable

/**
 * Its field names set the known keys of an asset. Adding a field here removes that key from
 * customAttributes.
 */
@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class InterstitialAssetSurrogate(
    val uri: String,
    val duration: Double
)
