package media.session

import android.content.Context
import ads.player.AdListenerHolder
import ads.player.AdPlayerWrapper
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import app.playback.ReducerProvider
import app.player.selection.AdaptiveTrackSelector
import app.player5.RendererReportProcessor
import dagger.internal.Provider
import dispatch.MainHandlerDispatcher
import media.config.PlayerConfig
import network.error.ErrorReporter
import session.SessionContext

/**
 * Three-input bindings of the player graph (app/di2/AppComponent2), chosen by kind: 4 the player's
 * track selector (on media3's default parameters for the context; the config it is handed sets
 * none that a built file names), 10 the renderer report processor, 12 the player's ad API
 * (GraphFactory position 9, its ad model); 2 (one input) the ad scope's source holder.
 */
class BindingFactory(
    private val first: Provider<*>,
    private val second: Provider<*>,
    private val third: Provider<*>,
    private val kind: Int,
) : Provider<Any> {
    /** Kind 2, the ad scope's source holder over the player config (AdsController.initComponents). */
    constructor(first: Provider<*>, kind: Int) : this(first, first, first, kind)

    override fun get(): Any = when (kind) {
        2 -> { (first.get() as PlayerConfig).javaClass; ads.player.AdSourceHolder() }
        4 -> {
            val context = first.get() as Context
            val factory = second.get() as ExoTrackSelection.Factory
            (third.get() as PlayerConfig).javaClass
            AdaptiveTrackSelector(DefaultTrackSelector.Parameters.getDefaults(context), factory, context)
        }
        10 -> RendererReportProcessor(
            first.get() as SessionContext,
            second.get() as DefaultAnalyticsCollector,
            third.get() as ErrorReporter,
        )
        12 -> AdPlayerWrapper(
            first.get() as MainHandlerDispatcher,
            second.get() as AdListenerHolder?,
            third.get() as ReducerProvider,
        )
        // The playlist's ad break monitor (ComponentImpl's sessionToken).
        9 -> ads.manager.ImaAdBreakMonitor(
            first.get() as session.SessionContext,
            second.get() as dispatch.MainHandlerDispatcher,
            third.get() as ads.manager.SlotRegistry,
        )
        // The playlist's source aggregator (ComponentImpl's resourceWriter, the router's position 18).
        11 -> source.AggregatingSourceFactory(
            first.get() as app.playback.PlayerStore,
            second.get() as alsania.SourceResolver,
            third.get() as app.player5.PlaybackController,
        )
        // The ad player's volume follower (ComponentImpl's responseParser, alsania.ImaAdPlayer's 13th input).
        14 -> ads.player.VolumeChangeHandler(
            first.get() as session.SessionContext,
            second.get() as app.playback.PlayerStore,
            third.get() as ads.player.AdsController,
        )
        // The own ad loader's VAST/VMAP manifest loader (ComponentImpl's sessionReader) over the VAST
        // HTTP client, the URL macro resolver and the pixel sender (whose two inputs the error tracker takes).
        0 -> {
            val http = first.get() as app.ads.VastHttpClient
            val macros = second.get() as macros.UrlMacroResolver
            val pixels = third.get() as tracking.continuations.SourceState
            app.vast.AdManifestLoader(app.vast.parser.VmapParser(), http, urls.UrlBuilder(macros),
                resolving.WrapperResolver(http, urls.UrlBuilder(macros), media.XmlDocumentParser(),
                    reporting.ErrorTracker(pixels.kind, pixels.urlResolver), 8000), media.XmlDocumentParser())
        }
        // The cast video quality selection (the cast playback controller's input 9; only asked with a cast context).
        8 -> app.player.session.ComponentBinder(first.get() as app.cast.CastPlayerInterface, second.get() as MainHandlerDispatcher, third.get() as alsania.SourceResolver)
        else -> throw IllegalStateException("BindingFactory kind $kind is not built yet")
    }
}
