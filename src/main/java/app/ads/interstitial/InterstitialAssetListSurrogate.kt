package app.ads.interstitial

import android.annotation.SuppressLint
import kotlinx.serialization.Serializable

/**
 * Its field names set the known keys of an asset list. Any other key counts as a custom attribute.
 */
@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class InterstitialAssetListSurrogate(val assets: List<InterstitialAsset>)
