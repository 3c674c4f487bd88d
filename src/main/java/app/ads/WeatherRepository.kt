/*
 * Loads ad content for one scheduled ad item and feeds the result back into the ad scheduler.
 * loadAd launches refreshAd on a coroutine scope. refreshAd marks the item LOADING, picks the
 * playlist source at the item's sourceIndex and branches on its type. Bitmovin sources go through
 * loadSource, Ima sources through loadWithBitmovin on the IO dispatcher, and Progressive sources
 * become a one-ad break with no fetch. Successful loads dispatch AdManifestLoaded, then either add
 * mapped items to the sink or rewrite the item's config. Failures from the fetch paths go to the
 * listener given to setErrorListener.
 */
package app.ads

import java.util.UUID
import kotlin.time.DurationUnit
import kotlin.time.TimeSource
import kotlin.time.toDuration
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.ads2.GalveZoHelper
import app.selection.EventDispatcher
import app.playback.events.AdManifestLoad
import app.playback.events.AdManifestLoaded
import session.SessionContext
import app.util4.AppUtils
import app.vast.AdManifestLoader
import app.ads.flow.Timeline
import ads.model2.Bitmovin
import ads.model2.DefaultAdBreak
import ads.model2.DefaultLinearAd
import app.ads.DefaultAdBreak as LoadedAdBreak
import ads.model2.Ima
import ads.model2.Progressive
import errors.ParsingError
import errors.TimeoutError
import errors.VmapErrorCode
import ads.player.AdItem as Ad
import ads.player.AdvertisingContext as AdDocument
import ads.player.AdLoader
import ads.player.AdHolder
import ads.player.AdScheduler
import ads.player.replaceContentSeconds
import ads.player.LoadState
import ads.player.WaterfallErrorHandler
import media.ads.vmap.VastResponse
import media.ads.vmap.VmapResponse
import app.adevents.AdEventSource as AdBreakErrorLogger
import ads.events.AdBreakError as AdLoadFailure
import kotlinx.coroutines.Dispatchers
import result.Err
import result.Ok

/**
 * Coordinates ad manifest/source fetching and populates [AdScheduler] with loaded items.
 */
class WeatherRepository(
    private val client: AdManifestLoader,
    private val converter: AdConverter,
    private val appContext: SessionContext,
    private val durationSource: Timeline,
    private val eventBus: EventDispatcher,
    private val mapper: GalveZoHelper,
    private val logger: AdBreakErrorLogger,
    private val sink: AdScheduler

) : AdLoader {
    /**
     * Every loadAd call launches into this scope, and stop cancels it, so all loads still in
     * flight are cancelled together.
     */
    private val scope = AppUtils.createLogger(appContext, null, 1)
    /**
     * Receives load failures. While it is null, failures are not reported anywhere, because every
     * call goes through a safe call.
     */
    private var booleanCoro: WaterfallErrorHandler? = null

    override fun start() {}

    /**
     * Returns at once without waiting for the load. Calling it twice for the same item starts two
     * loads that run concurrently.
     */
    override fun loadAd(item: Ad) {
        scope.launch { refreshAd(item) }
    }

    /**
     * Only cancels the scope. start does nothing, so nothing in this class creates the scope
     * again.
     */
    override fun stop() {

        scope.cancel()

    }

    override fun setErrorListener(listener: WaterfallErrorHandler?) {
        this.booleanCoro = listener
    }

    /**
     * When the source has an advertising context, its inline content is parsed if present and the
     * tag URL is fetched otherwise, and the break's error-tracker URLs are passed along. Without a
     * context, the tag is fetched with no tracker URLs, and a failure is also emitted to the
     * logger's flow.
     */
    private suspend fun loadSource(
        item: Ad,
        source: Bitmovin,
        start: TimeSource.Monotonic.ValueTimeMark
    ) {
        val value = item.breakFlow.value
        val evt = AdManifestLoad(value,value)
        eventBus.dispatchEvent(evt)

        // Only the url of each parsed error entry is forwarded to the loader.
        val url = value.parseErrorList()
        val tokens = url.map {it.url}
        val l = source.bitmovinAdvertisingContext
        // vastLoadTimeout counts seconds, so a value of 5 gives the loader a five-second limit.
        val result = if(l != null) {
            withContext(Dispatchers.IO) {
                val content = l.content
                if (content != null) {
                    client.loader.loadDocument(
                            content,
                            source.vastLoadTimeout.toDuration(DurationUnit.SECONDS),
                            this,
                            tokens
                    )
                } else {
                    client.loader.loadUrl(
                            source.tag,
                            source.vastLoadTimeout.toDuration(DurationUnit.SECONDS),
                            tokens
                    )
                }
            }
        } else {
            val response = withContext(Dispatchers.IO) {
                client.loader.loadUrl(
                        source.tag,
                        source.vastLoadTimeout.toDuration(DurationUnit.SECONDS),
                        emptyList()
                )
            }
            when (response) {
                is Ok -> response
                is Err -> {
                    val error = response.error
                    logger.flowHolder.tryEmit(AdLoadFailure(value, error.errorCode.code))
                    Err(error)
                }
            }
        }

        when (result) {
            is Ok -> when (val response = result.value) {
                is VmapResponse -> {
                    val config = item.breakFlow.value
                    val loaded = AdManifestLoaded(config, config, start.elapsedNow().inWholeMilliseconds)
                    eventBus.dispatchEvent(loaded)
                    for (adItem in mapper.toAds(response, source)) {
                        sink.addAd(adItem)
                    }
                    item.setLoadState(LoadState.LOADED)
                }

                is VastResponse -> {
                    val config = item.breakFlow.value
                    val trackers = config.parseErrorList()
                    // The ads are converted once here. The provider converts response.ads again on
                    // every call, so each call returns new objects.
                    val ads = response.ads.map { converter.convert(it, trackers) }
                    val provider = { response.ads.map { converter.convert(it, trackers) } }
                    // An existing DefaultAdBreak keeps its own position and maxDuration. Any other
                    // config gets an offset from the content duration, falling back to positive
                    // infinity when none is returned, and gets a maximum duration derived from the
                    // playlist.
                    val adBreak = if (config is DefaultAdBreak) {
                        LoadedAdBreak(config.id, config.position, config.maxDuration, ads, ProviderAdBuffet(provider), config.metadata)
                    } else {
                        val id = config.id
                        val offset = item.getOffsetOr0(durationSource.getDuration()) ?: Double.POSITIVE_INFINITY
                        val maxDuration = replaceContentSeconds(item.playlistFlow.value)
                        LoadedAdBreak(id, offset, maxDuration, ads, ProviderAdBuffet(provider), config.metadata)
                    }
                    // The new break is stored as both config and adSource before the item is
                    // marked LOADED. The event then carries the rebuilt break rather than the
                    // original config.
                    item.updateConfig(adBreak)
                    item.adSource = adBreak
                    item.setLoadState(LoadState.LOADED)
                    val loaded = AdManifestLoaded(adBreak, adBreak, start.elapsedNow().inWholeMilliseconds)
                    eventBus.dispatchEvent(loaded)
                }
            }

            is Err -> {
                result.error.toString()
                booleanCoro?.onAdError(item, result.error.errorCode.code, result.error.message, null)
            }
        }
    }



    /**
     * The start mark is taken first, so the elapsed time reported in AdManifestLoaded includes all
     * of the dispatching below.
     */
    private suspend fun refreshAd(item: Ad) {
        val startTime = TimeSource.Monotonic.markNow()
        item.setLoadState(LoadState.LOADING)
        val duration = durationSource.getDuration()
        item to duration
        // adSource is reset to the raw break config here. Only a VAST result later replaces it
        // with the rebuilt break.
        item.adSource = item.breakFlow.value
        // sourceIndex indexes the sources list directly, so a value outside it throws inside the
        // launched coroutine.
        val source = item.playlistFlow.value.sources[item.sourceIndex]
        when (source) {
            is Bitmovin -> {

                loadSource(item,source,startTime)
            }

            is Ima -> {
                // For IMA sources the load event is sent here, because loadWithBitmovin does not
                // send one itself.
                val params = item.breakFlow.value
                val event = AdManifestLoad(params, params)
                eventBus.dispatchEvent(event)

                withContext(Dispatchers.IO) {
                    loadWithBitmovin(source, item, startTime)
                }
            }
            is Progressive -> {
                // No network call is made. The break holds one linear ad with a random UUID id
                // that plays source.url, and its provider always returns an empty list.
                val contentDuration = durationSource.getDuration()
                val data = item.breakFlow.value
                val adId = data.id
                val contentLength = item.getOffsetOr0(contentDuration) ?: Double.POSITIVE_INFINITY
                val maxDuration = replaceContentSeconds(item.playlistFlow.value)
                val uuid = UUID.randomUUID().toString()
                val ads = listOf(DefaultLinearAd(0, 0, 0.0, id = uuid, skippableAfter = 0.0, mediaFileUrl = source.url))
                item.updateConfig(
                        LoadedAdBreak(adId, contentLength, maxDuration, ads, ProviderAdBuffet { emptyList() }, item.breakFlow.value.metadata)
                )
                item.setLoadState(LoadState.LOADED)
            }
            else -> error("Unexpected source type: $source")
        }
    }
    /**
     * Fetches the tag under a timeout, parses it as VMAP and schedules the resulting items. If
     * parsing fails, the fetched document is handed to a new IMA-backed item instead.
     */
    private suspend fun loadWithBitmovin(source: Ima, item: Ad, startTime: TimeSource.Monotonic.ValueTimeMark) {
        // The timeout is in seconds. On expiry the fetch becomes an ad response retrieval timeout
        // Err.
        val fetched = withTimeoutOrNull(source.vastLoadTimeout.toDuration(DurationUnit.SECONDS)) {
            client.fetchDocument(source.tag)
        } ?: Err(TimeoutError(VmapErrorCode.AdResponseRetrievalTimeoutError))
        // A failed or timed-out fetch is reported and ends the load early, leaving the item's
        // state unchanged.
        val document = when (fetched) {
            is Ok -> fetched.value
            is Err -> {
                fetched.toString()
                booleanCoro?.onAdError(item, fetched.error.errorCode.code, fetched.error.message, null)
                return
            }
        }

        val parsed = client.parser.parse(document)
        // The parsed ad breaks are copied into a new ArrayList for the VmapResponse.
        val vmapResult = when (parsed) {
            is Ok -> Ok(VmapResponse(parsed.value.version, ArrayList(parsed.value.adBreaks)))
            is Err -> Err(ParsingError(parsed.error.description, parsed.error))
        }

        val loaded = when (vmapResult) {
            is Ok -> {
                val config = item.breakFlow.value
                eventBus.dispatchEvent(AdManifestLoaded(config, config, startTime.elapsedNow().inWholeMilliseconds))
                Ok(mapper.toAds(vmapResult.value, source))
            }
            is Err -> vmapResult
        }

        val items = when (loaded) {
            is Ok -> loaded.value
            is Err -> {
                // Parsing failed: hand the fetched document to a single IMA-backed item instead.
                val playlist = item.playlistFlow.value
                // Only IMA entries survive, and each one carries the fetched document as its
                // advertising context. For sources [Ima, Progressive, Ima], the new playlist has
                // two IMA entries.
                val sources = item.playlistFlow.value.sources.mapNotNull { entry ->
                    (entry as? Ima)?.let { Ima(it.tag, it.vastLoadTimeout, it.videoLoadTimeout, AdDocument(document), false) }
                }
                listOf(Ad(playlist.copy(sources = sources), AdHolder.Ima, item.breakFlow.value))
            }
        }
        for (adItem in items) {
            sink.addAd(adItem)
        }
        // The item is marked DESTROYED on both the VMAP path and the fallback path, once its
        // replacement items are in the sink.
        item.setLoadState(LoadState.DESTROYED)
    }
}
