package resolving

import app.ads.VastHttpClient
import app.vast.Failure
import app.vast.Item
import app.vast.Success
import app.vast.fetchVastCoroutine
import app.vast.resolveVastWrappers
import errors.AdError
import errors.VastErrorCode
import fetching.WrapperFetcher
import kotlinx.coroutines.CoroutineScope
import media.XmlDocumentParser
import media.ads.vmap.VastResponse
import reporting.ErrorTracker
import result.Err
import result.Ok
import result.Result
import urls.UrlBuilder
import vast.Batch
import vast.VastAd
import xml.XmlNode
import kotlin.coroutines.coroutineContext

/**
 * Resolves a VAST document: its wrappers are followed (their VAST tag URIs loaded and resolved in
 * turn), failed ones are reported through [errorTracker], and the inline ads reached are returned.
 */
class WrapperResolver(
    val httpClient: VastHttpClient,
    val urlBuilder: UrlBuilder,
    val xmlParser: XmlDocumentParser,
    val errorTracker: ErrorTracker,
    val wrapperTimeoutMillis: Long
) {
    /** An inline ad is a success as it is; a wrapper gives the ads of its VAST tag URI, or a failure. */
    val fetcher = WrapperFetcher { ad ->
        when (ad) {
            is VastAd -> listOf(Success(ad, emptyList<Batch>()))
            is Batch -> {
                val scope = CoroutineScope(coroutineContext)
                when (val result = fetchVastCoroutine(this, ad.vastAdTagUri, wrapperTimeoutMillis, scope, arrayListOf(ad))) {
                    is Ok -> (result.value as VastResponse).ads.map { Success(it.vastAd, listOf(ad) + it.batches) }
                    is Err -> listOf<Item>(
                        Failure(result.error.errorCode as? VastErrorCode ?: VastErrorCode.GeneralWrapperError, ad, emptyList<Batch>())
                    )
                }
            }
        }
    }

    /** Resolves [xmlDocument], reached through [wrappers] (outermost first; empty for the first document). */
    suspend fun resolve(xmlDocument: XmlNode, timeoutMillis: Long, scope: CoroutineScope, wrappers: List<Batch>): Result<*, AdError> =
        resolveVastWrappers(this, xmlDocument, ArrayList(), wrappers, scope, timeoutMillis)
}
