/*
 * Builds a new PlaybackController on each get() by reading its twelve untyped providers left to
 * right and casting each value to the matching constructor parameter.
 */
package app.ads

import android.content.Context

import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import app.cache.CompositeTransferListener
import app.playback.ReducerProvider
import app.player5.ExoPlayerConfig
import app.player5.ItemSetRecorder
import app.player5.PlaybackController
import app.player5.RendererReportProcessor
import dagger.internal.Provider
import dispatch.MainHandlerDispatcher
import media.video.RenderersFactory
import session.SessionContext

/**
 * The player graph's binding of the ExoPlayer wrapper (GraphFactory position 10): its twelve
 * inputs in PlaybackController's parameter order.
 */
class ServiceGraphFactory(
    private val context: Provider<*>,
    private val reducer: Provider<*>,
    private val sessionContext: Provider<*>,
    private val dispatcher: Provider<*>,
    private val trackSelector: Provider<*>,
    private val loadControl: Provider<*>,
    private val analyticsCollector: Provider<*>,
    private val rendererReports: Provider<*>,
    private val renderersFactory: Provider<*>,
    private val bandwidthMeter: Provider<*>,
    private val hookSlotProvider: Provider<*>,
    private val exoPlayerConfig: Provider<*>,
) : Provider<PlaybackController> {
    /**
     * Nothing is cached, so every call asks all twelve providers again. A value of the wrong type
     * or a null value fails at its cast, before the constructor runs and before later providers
     * are read. The types that count are the casts, not the field names: hookSlotProvider must
     * yield a SignalCache and loadControl an ItemSetRecorder. Any change to PlaybackController's
     * parameters needs these casts reordered to match.
     */
    override fun get(): PlaybackController = PlaybackController(
        context.get() as Context,
        reducer.get() as ReducerProvider,
        sessionContext.get() as SessionContext,
        dispatcher.get() as MainHandlerDispatcher,
        trackSelector.get() as DefaultTrackSelector,
        loadControl.get() as ItemSetRecorder,
        analyticsCollector.get() as DefaultAnalyticsCollector,
        rendererReports.get() as RendererReportProcessor,
        renderersFactory.get() as RenderersFactory,
        bandwidthMeter.get() as CompositeTransferListener,
        hookSlotProvider.get() as ads.signal.SignalCache,
        exoPlayerConfig.get() as ExoPlayerConfig,
    )
}
