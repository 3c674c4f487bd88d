package app.ads

import ads.events.Error
import ads.model.AdBreak
import ads.model2.AdBreakProvider
import ads.model2.InternalAdItem
import ads.model2.PlaylistItem
import ads.player.AdItem
import ads.player.AdvertisingContext
import app.vast.AdManifestLoader
import app.vast.parser.VmapParser
import errors.AdError
import errors.ParsingError
import errors.TimeoutError
import errors.VmapErrorCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withTimeoutOrNull
import media.ads.vmap.VmapResponse
import result.Err
import result.Ok
import result.Result
import xml.XmlNode
import kotlin.time.Duration

/** Names under which [WeatherRepository] (the own "Bitmovin" ad loader) reads the built ad types. */

/** The item's break (AdItem.state), which WeatherRepository calls its config. */
@Suppress("UNCHECKED_CAST")
val AdItem.breakFlow: StateFlow<AdBreakProvider> get() = stateFlow as StateFlow<AdBreakProvider>

/** The item's scheduled ad (AdItem.configFlow). */
@Suppress("UNCHECKED_CAST")
val AdItem.playlistFlow: StateFlow<InternalAdItem> get() = configFlow as StateFlow<InternalAdItem>

/** The source now tried: WaterfallErrorHandler moves loadAttempts through the sources. */
val AdItem.sourceIndex: Int get() = loadAttempts

val AdBreak.position: Double get() = scheduleTime
val AdBreak.maxDuration: Double? get() = replaceContentDuration
@Suppress("UNCHECKED_CAST")
val AdBreak.metadata: List<ads.events.AdItem> get() = trackingPixel as List<ads.events.AdItem>

/** The break's error tracking pixels. */
fun AdBreak.parseErrorList(): List<Error> = trackingPixel.filterIsInstance<Error>()

val AdvertisingContext.content: XmlNode? get() = node

val AdManifestLoader.loader: AdManifestLoader get() = this
val AdManifestLoader.parser: VmapParser.Companion get() = VmapParser
fun VmapParser.Companion.parse(node: XmlNode) = parseVmap(node)
suspend fun AdManifestLoader.fetchDocument(url: String) = fetchVast(url)

suspend fun AdManifestLoader.loadUrl(url: String, timeout: Duration, errorUrls: List<String>) =
    fetchVmapWithTimeout(url, timeout.inWholeMilliseconds)

/** As fetchVmapWithTimeout, for a document already fetched: VMAP first, else resolved as VAST. */
suspend fun AdManifestLoader.loadDocument(node: XmlNode, timeout: Duration, scope: CoroutineScope, errorUrls: List<String>): Result<*, AdError> =
    withTimeoutOrNull(timeout.inWholeMilliseconds) {
        when (val vmap = VmapParser.parseVmap(node)) {
            is Ok -> Ok(VmapResponse(vmap.value.version, ArrayList(vmap.value.adBreaks)))
            is Err -> if (vmap.error == VmapErrorCode.VmapSchemaError) {
                wrapperResolver.resolve(node, timeout.inWholeMilliseconds, scope, emptyList())
            } else {
                Err(ParsingError(vmap.error.description, vmap.error))
            }
        }
    } ?: Err(TimeoutError(VmapErrorCode.AdResponseRetrievalTimeoutError))

/** The ad buffet of a loaded break: the provider's ads, handed out one at a time. */
internal class ProviderAdBuffet(private val provider: () -> List<PlaylistItem>) : SuspendLoader {
    private val ads by lazy { ArrayDeque(provider()) }
    override suspend fun load(): PlaylistItem? = ads.removeFirstOrNull()
}
