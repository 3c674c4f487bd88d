/*
 * Loads an ad manifest from a URL by resolving the URL's macros, fetching it over HTTP and parsing
 * the body into an XML tree. fetchVmapWithTimeout then tries to read the tree as VMAP. If the VMAP
 * schema doesn't match, it hands the same tree to wrapper resolution, and the whole chain runs
 * under one timeout. fetchVast stops after the fetch and parse step and uses VAST error codes
 * instead of VMAP ones.
 */
package app.vast

import media.XmlParsingException
import errors.AdError
import errors.ParsingError
import errors.RequestError
import errors.TimeoutError
import errors.VastErrorCode
import errors.VmapErrorCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import macros.UrlMacroResolver
import app.vast.parser.VmapParser
import kotlinx.coroutines.SupervisorJob
import media.XmlDocumentParser
import media.ads.vmap.VmapResponse
import app.ads.VastHttpClient
import requests.RequestUrlType
import resolving.WrapperResolver
import result.Err
import result.Ok
import result.Result
import urls.UrlBuilder
import xml.XmlNode
import kotlin.coroutines.coroutineContext

class AdManifestLoader(
    val settings: VmapParser,
    val httpClient: VastHttpClient,
    val urlBuilder: UrlBuilder,
    val wrapperResolver: WrapperResolver,
    val xmlParser: XmlDocumentParser
) {
    /**
     * Returns Ok with a VmapResponse whose ad breaks are copied into a new ArrayList, or whatever
     * wrapperResolver.resolve returns, or an Err. If timeoutMillis runs out first,
     * withTimeoutOrNull yields null and this becomes a TimeoutError.
     */
    suspend fun fetchVmapWithTimeout(url: String, timeoutMillis: Long): Result<*, AdError> {
        // The SupervisorJob here has no parent, so coroutines launched through this scope during
        // wrapper resolution are not children of the caller's job. A failing one does not cancel
        // the others.
        val scope = CoroutineScope(coroutineContext + SupervisorJob())
        // Placing a timeout at this step to kill the entire parsing chain when the global
        // timeout is hit.
        return withTimeoutOrNull(timeoutMillis) {
            // xmlDoc is only ever produced by the Ok branch. Both error paths return from the
            // timeout block, so the VMAP step below always gets a parsed tree.
            val xmlDoc = when (val response = httpClient.createSession(
                (urlBuilder.macroResolver as UrlMacroResolver).resolve(url, RequestUrlType.AdManifestRequestUrl, emptyMap())
            ).fetch()) {
                is Ok -> {
                    try {
                        xmlParser.parse(response.value)
                    } catch (e: XmlParsingException) {
                        // Falls back to a fixed message when the parser exception carries none.
                        val errorMessage = e.message
                            ?: "XML parsing failed. The XML tree might be invalid."
                        // Parsing failed.
                        return@withTimeoutOrNull Err(
                            ParsingError(errorMessage,
                                VmapErrorCode.VmapParsingError
                            )
                        )
                    }
                }
                is Err -> {
                    // Request errors are reported as ad response retrieval errors
                    val error = response.error
                    return@withTimeoutOrNull Err(
                        if (error is RequestError) {
                            // Keeps the original message and code but tags the error with
                            // AdResponseRetrievalError. Non-request errors pass through unchanged.
                            RequestError(error.message, error.code, VmapErrorCode.AdResponseRetrievalError)
                        } else {
                            error
                        }
                    )
                }
            }
            // Try parsing as vmap
            val vmapResult = when (val vmap = VmapParser.parseVmap(xmlDoc)) {
                is Ok -> Ok(VmapResponse(vmap.value.version, ArrayList(vmap.value.adBreaks)))
                is Err -> vmap
            }
            when (vmapResult) {
                is Ok -> vmapResult
                is Err -> {
                    val error = vmapResult.error
                    when (error) {
                        // Only a schema mismatch falls back to wrapper resolution, which starts
                        // with an empty wrapper chain and the full timeoutMillis again. Every
                        // other VMAP error becomes a ParsingError built from that code's
                        // description.
                        VmapErrorCode.VmapSchemaError -> {
                            // Not vmap, try parsing as vast
                            wrapperResolver.resolve(xmlDoc, timeoutMillis, scope, emptyList())
                        }
                        else -> {
                            // vmap error
                            Err(
                                ParsingError(error.description, error)
                            )
                        }
                    }
                }
            }
        }
            ?: Err(
                TimeoutError(VmapErrorCode.AdResponseRetrievalTimeoutError)
            )
    }

    /**
     * Unlike fetchVmapWithTimeout, this has no timeout, and it returns request errors as they are
     * instead of re-tagging them. Parse failures map to VastErrorCode.XmlParsingError.
     */
    suspend fun fetchVast(url: String): Result<XmlNode, AdError> {
        val s1 = (urlBuilder.macroResolver as UrlMacroResolver).resolve(url, RequestUrlType.AdManifestRequestUrl, emptyMap())
        val result = httpClient.createSession(s1).fetch()
        when (result) {
            is Ok -> {
                val xmlString = result.value
                try {
                    return Ok(xmlParser.parse(xmlString))
                } catch (e: XmlParsingException) {
                    val errorMessage = e.message ?: "XML parsing failed. The XML tree might be invalid."
                    return Err(ParsingError(errorMessage, VastErrorCode.XmlParsingError))
                }
            }
            is Err -> return result
        }
    }
}
