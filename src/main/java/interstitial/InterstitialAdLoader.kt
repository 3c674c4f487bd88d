/*
 * Turns an ad item whose first source is an Interstitial into an InterstitialBitmovinAdBreak and
 * publishes it onto the item. loadAd marks the item LOADING and dispatches AdManifestLoad. It then
 * builds one bundle straight from an AssetSource, or fetches an AssetListSource's list on the IO
 * dispatcher and builds one bundle per asset. Both paths finish the same way: createAdBreak,
 * updateConfig, adSource, LOADED, then AdManifestLoaded with the elapsed milliseconds. A failed
 * fetch goes to the listener from setErrorListener, and stop cancels the scope that every load
 * runs on.
 */
package interstitial

import ads.model2.AdBreakProvider
import ads.model2.Interstitial
import ads.model2.SkipPolicy
import ads.manager.adConfig
import ads.player.AdItem
import ads.player.AdLoader
import ads.player.LoadState
import ads.player.WaterfallErrorHandler
import galvezo.AssetListSource
import galvezo.AssetSource
import app.ads.AdClickHandler
import app.ads.flow.Timeline
import app.playback.events.AdManifestLoad
import app.playback.events.AdManifestLoaded
import app.selection.EventDispatcher
import app.util4.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.config.PlayerConfig
import session.SessionContext
import java.util.UUID
import kotlin.time.TimeSource

internal class InterstitialAdLoader(
    private val adConfig: Timeline,
    private val bitmovinConfig: AdClickHandler,
    playerConfig: PlayerConfig,
    sessionContext: SessionContext,
    private val assetFetcher: AdHolder,
    private val eventBus: EventDispatcher,
) : AdLoader {

    /**
     * Coroutine scope for all loads; once stop cancels it, later loadAd calls launch nothing that
     * runs.
     */
    private val scope = AppUtils.createLogger(sessionContext, "InterstitialAdLoader")

    /**
     * Read only on the asset-list failure path; while it is null, failures are reported nowhere.
     */
    private var callback: WaterfallErrorHandler? = null

    override fun start() {
    }

    override fun loadAd(ad: AdItem) {
        scope.launch {
            val internalAdItem = ad.adConfig.value
            // Only the first source counts; an empty list gives null, and the item is then left
            // untouched.
            val source = internalAdItem.sources.firstOrNull()

            val interstitialSource = source as? Interstitial

            if (interstitialSource != null) {
                // Marked before any other step, so the reported time includes manifest dispatch
                // and, for asset lists, the network fetch.
                val startDownloadTime = TimeSource.Monotonic.markNow()
                ad.setLoadState(LoadState.LOADING)
                // Uses this loader's own adConfig property, not the item's adConfig read above.
                ad.setBreakDuration(adConfig.duration)
                // Until the break is built, adSource holds the item's current break, which also
                // fills both AdManifestLoad arguments.
                ad.adSource = ad.adBreakFlow.value
                val internalAdItem = ad.adBreakFlow.value
                val item = AdManifestLoad(internalAdItem, internalAdItem)
                eventBus.dispatchEvent(item)
                val interstitialSpec = interstitialSource.interstitialType

                when (interstitialSpec) {
                    is AssetListSource -> {
                        // Suspends here until the list is fetched and either published or reported
                        // as failed.
                        fetchAssets(interstitialSource, ad.adBreakFlow.value, ad, startDownloadTime)
                    }
                    is AssetSource -> {
                        val scheduleTime = ad.adBreakFlow.value.scheduleTime
                        // A single asset: the source's name is the media URL, and a missing
                        // duration becomes -1.0.
                        val assetAdBundle = InterstitialAdBundle(
                            url = interstitialSpec.name,
                            duration = interstitialSource.duration ?: -1.0,
                            trackingPixels = interstitialSource.customAttributes.unwrap()
                                .let { map ->
                                    val trackingPixels = when {
                                        // Attribute keys are parsed as offsets and non-numeric
                                        // keys are dropped, so {"0.5": a, "end": b} yields one
                                        // pixel at 0.5.
                                        map.isNotEmpty() -> map.mapNotNull { entry ->
                                            entry.key.toDoubleOrNull()?.let { d ->
                                                InterstitialTrackingPixel(
                                                    offset = d,
                                                    pixel = entry.value.unwrap()
                                                )
                                            }
                                        }
                                        else -> emptyList()
                                    }
                                    trackingPixels
                                }
                        )

                        val adBreak = createAdBreak(
                            interstitialSource,
                            listOf(assetAdBundle),
                            scheduleTime,
                            computeDelaySeconds(ad, null),
                            when (ad.adConfig.value.skipPolicy) {
                                // Restricted leaves skippableAfter null; every other policy sets
                                // it to 0.0.
                                SkipPolicy.Restricted -> null
                                else -> 0.0
                            }
                        )
                        // The break is stored on the item before LOADED is set, so anything
                        // reacting to the state already finds it.
                        ad.updateConfig(adBreak)
                        ad.adSource = adBreak
                        ad.setLoadState(LoadState.LOADED)
                        val downloadTime = startDownloadTime.elapsedNow().inWholeMilliseconds
                        eventBus.dispatchEvent(
                            AdManifestLoaded(
                                adBreak, adBreak, downloadTime
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Cancels every pending or running load; the scope is never recreated, so this loader cannot
     * load again.
     */
    override fun stop() {
        scope.cancel()
    }

    override fun setErrorListener(errorListener: WaterfallErrorHandler?) {
        callback = errorListener
    }

    /**
     * Fetches the asset list named by the source and builds one bundle per asset; it runs inside
     * loadAd's coroutine after LOADING and AdManifestLoad.
     */
    private suspend fun fetchAssets(
        interstitialSource: Interstitial,
        internalAdItem: AdBreakProvider,
        ad: AdItem,
        startDownloadTime: TimeSource.Monotonic.ValueTimeMark
    ) {
        val url = interstitialSource.interstitialType.name
        // The fetch runs on the IO dispatcher, and withContext resumes the coroutine in its own
        // context with the result.
        val result = withContext(Dispatchers.IO) {
            url.loadAssetList(assetFetcher)
        }
        // Only Success and AssetFetchFailure are handled; any other result does nothing.
        when (result) {
            is Success -> {
                val interstitialAssetList = result.assetList
                val source = interstitialSource.customAttributes.unwrap()
                    .mapKeys { it.key.toDoubleOrNull() }
                    .mapValues { (_, v) -> v.unwrap() }

                val interstitialTrackingPixels = interstitialAssetList.customAttributes.unwrap()
                    .mapKeys { it.key.toDoubleOrNull() }
                    .mapValues { (_, v) -> v.unwrap() }.mapNotNull {
                        it.key?.let { key ->
                            InterstitialTrackingPixel(
                                offset = key,
                                pixel = it.value
                            )
                        }
                    }
                val assets = interstitialAssetList.assets
                // Bundles keep the asset order, and each takes its pixels from its own attributes.
                // Keys are converted before grouping, so "1" and "1.0" collapse into one pixel at
                // 1.0 holding the later value. Non-numeric keys all collapse to null and are
                // dropped.
                val assetAdBundles = assets.map { asset ->
                    val assetSource = asset.customAttributes.unwrap()
                        .mapKeys { it.key.toDoubleOrNull() }
                        .mapValues { (_, v) -> v.unwrap() }
                    InterstitialAdBundle(
                        url = asset.uri,
                        duration = asset.duration,
                        trackingPixels = assetSource.mapNotNull { entry ->
                            entry.key?.let { key -> InterstitialTrackingPixel(key, entry.value) }
                        }
                    )
                }

                val adBreak = createAdBreak(
                    interstitialSource,
                    assetAdBundles,
                    internalAdItem.scheduleTime,
                    computeDelaySeconds(ad, interstitialAssetList.assets),
                    when (ad.adConfig.value.skipPolicy) {
                        SkipPolicy.Restricted -> null
                        else -> 0.0
                    },
                )
                ad.updateConfig(adBreak)
                ad.adSource = adBreak
                ad.setLoadState(LoadState.LOADED)
                val downloadTime = startDownloadTime.elapsedNow().inWholeMilliseconds
                eventBus.dispatchEvent(
                    AdManifestLoaded(
                        adBreak, adBreak, downloadTime
                    )
                )
            }
            is AssetFetchFailure -> {
                val error = result.error
                // Reports the failing URL and reason; the last argument is always null.
                callback?.onAdError(ad, error.assetUrl, error.reason, null)
            }
        }
    }


    /**
     * Gives each ad a fresh random UUID, so two calls on the same bundles yield unequal ads. Every
     * ad shares skippable as skippableAfter and the click handler, and the break gets no
     * break-level pixels.
     */
    fun createAdBreak(
        interstitialSource: Interstitial,
        assetAdBundle: List<InterstitialAdBundle>,
        scheduleTime: Double,
        computed: Double?,
        skippable: Double?
    ): InterstitialBitmovinAdBreak {
        val ads = assetAdBundle.map<InterstitialAdBundle, InterstitialLinearAd> {
            InterstitialLinearAd(
                id = UUID.randomUUID().toString(),
                mediaFileUrl = it.url,
                duration = it.duration,
                trackingPixel = it.trackingPixels,
                skippableAfter = skippable,
                bitmovinAdCallback = bitmovinConfig,
            )
        }
        val adBreak = InterstitialBitmovinAdBreak(
            id = interstitialSource.id,
            scheduleTime = scheduleTime,
            replaceContentDuration = computed,
            plannedDuration = interstitialSource.plannedDuration,
            ads = ads,
            trackingPixel = emptyList()
        )
        return adBreak
    }
}
