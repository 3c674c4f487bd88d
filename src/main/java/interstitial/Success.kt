/*
 * A successful asset-list load, carrying the fetched list that fetchAssets turns into bundles.
 */
package interstitial

import app.ads.interstitial.InterstitialAssetList

internal data class Success(val assetList: InterstitialAssetList) : LoadResult() {
    override fun toString(): String {
        return "Success(assetList=$assetList)"
    }
}
