package app.vast

import vast.Batch
import errors.AdError
import errors.VastErrorCode
import errors.WrapperError
import fetching.WrapperRequestFlow
import helpers.collectResults
import helpers.finalizeAds
import helpers.processResults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import loading.ParseConfig
import app.vast.parser.VastAdParser
import media.ads.vmap.VastResponse
import reporting.ErrorReporter
import resolving.WrapperResolver
import result.Err
import result.Ok
import result.Result
import xml.XmlNode

suspend fun resolveVastWrappers(
    resolver: WrapperResolver,
    xmlDocument: XmlNode,
    wrappers: ArrayList<Batch>,
    trackingEvents: List<Batch>,
    scope: CoroutineScope,
    timeoutMillis: Long
): Result<*, AdError> {
    // Parse wrapper element
    val vastSuccess = VastAdParser.parseAdResponse(xmlDocument)
    val wrapperElement = when (vastSuccess) {
        is Ok -> vastSuccess.value
        is Err -> return vastSuccess
    }

    // Set the container for returned wrappers
    wrappers.addAll(wrapperElement.wrappers)

    val vastAds = wrapperElement.ads
    // With no ads, this fails before any request is made.
    if (vastAds.isEmpty()) {
        return Err(
            WrapperError(VastErrorCode.WrapperErrorNoVastResponse)
        )
    }

    // Fetch all wrapper ads first & collect failures AND successes
    val (wrapperAds, remainingAds) = vastAds.partition { ad -> ad.wrapper() != null }
    // Only ads that have a wrapper are fetched here. The rest are handed over as pendingAds.
    val responses = collectResults(WrapperRequestFlow(wrapperAds, resolver.fetcher))

    // Prepare error handling for the collected failures
    val client = ErrorReporter()
    client.tracker = resolver.errorTracker
    client.trackingEvents = trackingEvents

    val failures = responses.filterIsInstance<Failure>()
    // Report failures in the given scope without waiting for them
    scope.launch { reportFailures(failures, client) }

    // The remaining ads are handled together with the fetched wrapper results
    val config = ParseConfig()
    config.pendingAds = WrapperRequestFlow(remainingAds, resolver.fetcher)
    config.errorReporter = client
    config.timeoutMillis = timeoutMillis

    val processed = processResults(responses, config)
    val resolvedAds = finalizeAds(processed, config)

    // A single resolved ad is enough for success, even if other wrappers failed.
    if (resolvedAds.isNotEmpty()) {
        return Ok(VastResponse(wrapperElement.version, resolvedAds, config))
    }

    // Report the first failure, if any
    return Err(
        WrapperError(
            failures
                .firstOrNull()?.error ?: VastErrorCode.WrapperErrorNoVastResponse
        )
    )
}
