package interstitial

import app.ads.AdEventForwarder
import app.ads.VastRequest
import app.ads.fetchVast
import app.ads.interstitial.InterstitialAssetListSerializer
import app.cache.CacheDataSourceFactory
import app.cache.CacheSourceProvider
import app.download.DownloadType
import dispatch.MainHandlerDispatcher
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import result.Err
import result.Ok
import source.config.HttpConnectionOptions

/**
 * The interstitial loader's asset list fetcher (InterstitialContext.assetFactory; ComponentFactory id 27
 * builds it as InterstitialController, ProviderFactory reads it as AdSessionState): InterstitialAdLoader
 * calls [loadAssetList] on a list URL, which GETs it through the player's cache data-source chain for
 * asset lists (errors and download reports go to the dispatcher, as for the VAST client
 * MediaSessionHolder) and reads the JSON with [json].
 */
class AdHolder(cacheSourceProvider: CacheSourceProvider, mainHandlerDispatcher: MainHandlerDispatcher) {
    @JvmField val dataSourceFactory: CacheDataSourceFactory = cacheSourceProvider.createCacheFactory(
        DownloadType.HlsInterstitialsAssetList, HttpConnectionOptions(),
        AdEventForwarder(mainHandlerDispatcher), AdEventForwarder(mainHandlerDispatcher),
    )
    @JvmField val json: Json = Json { ignoreUnknownKeys = true }
}

/**
 * Fetches and reads the asset list at this URL through a new source of the fetcher's chain. A
 * failed request fails with its HTTP status as the code (0 without an answer); a JSON failure
 * fails with code -1.
 */
internal suspend fun String.loadAssetList(fetcher: AdHolder): LoadResult =
    when (val result = fetchVast(VastRequest(fetcher.dataSourceFactory.createDataSource(), this))) {
        is Ok -> try {
            Success(fetcher.json.decodeFromString(InterstitialAssetListSerializer, result.value))
        } catch (e: SerializationException) {
            AssetFetchFailure(AssetFetchError(-1, e.message ?: "Asset list could not be read"))
        }
        is Err -> AssetFetchFailure(AssetFetchError(result.error.code, result.error.message))
    }
