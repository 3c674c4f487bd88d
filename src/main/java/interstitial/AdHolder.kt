package interstitial

import app.ads.interstitial.InterstitialAssetListSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * The interstitial loader's asset list fetcher (InterstitialContext.assetFactory): InterstitialAdLoader
 * calls [loadAssetList] on a list URL, which GETs it with [client] and reads the JSON with [json].
 */
class AdHolder(@JvmField val client: OkHttpClient, @JvmField val json: Json)

/**
 * Fetches and reads the asset list at this URL. A response that is not 2xx fails with its HTTP
 * status as the code; an I/O or JSON failure fails with code -1.
 */
internal fun String.loadAssetList(fetcher: AdHolder): LoadResult = try {
    fetcher.client.newCall(Request.Builder().url(this).build()).execute().use { response ->
        if (!response.isSuccessful) {
            AssetFetchFailure(AssetFetchError(response.code, "Asset list request failed with HTTP ${response.code}"))
        } else {
            Success(fetcher.json.decodeFromString(InterstitialAssetListSerializer, response.body?.string().orEmpty()))
        }
    }
} catch (e: IOException) {
    AssetFetchFailure(AssetFetchError(-1, e.message ?: "Asset list request failed"))
} catch (e: SerializationException) {
    AssetFetchFailure(AssetFetchError(-1, e.message ?: "Asset list could not be read"))
}
