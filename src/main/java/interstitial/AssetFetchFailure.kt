package interstitial

/** The asset list could not be fetched or read; InterstitialAdLoader hands [error] to its error listener. */
internal data class AssetFetchFailure(val error: AssetFetchError) : LoadResult()

/** Why an asset list failed: [assetUrl] is the error code passed on as the ad error's code, [reason] its message. */
internal data class AssetFetchError(val assetUrl: Int, val reason: String)
