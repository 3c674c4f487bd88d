/*
 * Fetches a VAST document from a URL, parses it and passes the tree to the resolver. The resolver
 * continues with the same wrappers list, scope and timeout, so nested wrappers are fetched through
 * this function again.
 */
package app.vast

import vast.Batch
import media.XmlParsingException
import errors.AdError
import errors.ParsingError
import errors.VastErrorCode
import kotlinx.coroutines.CoroutineScope
import macros.UrlMacroResolver
import requests.RequestUrlType
import resolving.WrapperResolver
import result.Err
import result.Ok
import result.Result

/**
 * The URL is resolved as a VastRequestUrl rather than a manifest request. Request errors are
 * returned unchanged.
 */
suspend fun fetchVastCoroutine(
    resolver: WrapperResolver,
    url: String,
    timeoutMillis: Long,
    scope: CoroutineScope,
    wrappers: ArrayList<Batch>
): Result<*, AdError> {
    // Get xml doc for wrapper content
    return resolver.httpClient.createSession((resolver.urlBuilder.macroResolver as UrlMacroResolver).resolve(url, RequestUrlType.VastRequestUrl, emptyMap())).fetch().let {
        when (it) {
            is Ok -> {
                // Try parsing xml
                val xmlDoc = try {
                    resolver.xmlParser.parse(it.value)
                } catch (e: XmlParsingException) {
                    val errorMessage = e.message ?: "XML parsing failed. The XML tree might be invalid."
                    // This return leaves fetchVastCoroutine itself, not just the let lambda, so
                    // resolve is never called on a parse failure.
                    return Err(ParsingError(errorMessage, VastErrorCode.XmlParsingError))
                }
                // Delegate to wrapper resolving function by providing the doc
                resolver.resolve(xmlDoc, timeoutMillis, scope, wrappers)
            }
            is Err -> it
        }
    }
}
