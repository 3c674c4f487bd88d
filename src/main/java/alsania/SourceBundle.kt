/*
 * Groups the components that serve one media source and tears them down together. Every component
 * is passed in through the constructor, and the bundle creates none. Its only behavior beyond
 * data-class equality, copy and toString is dispose, which releases components in one fixed
 * sequence. Because copy keeps the same component references, a copied bundle shares its
 * components with the original, and disposing either one releases them for both.
 */
package alsania

import app.ads.flow.DurationProcessor
import app.ads.flow.DvrWindowListener
import app.ads.flow.TimeShiftTracker
import app.cast.CastStopListener
import app.drm3.DrmPreloader
import app.drm3.DrmService
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import app.media.aggregator.MediaSourceStateAggregator
import androidx.media3.exoplayer.source.CompositeSequenceableLoaderFactory
import app.media2.SegmentScheduler
import app.metadata2.DashMetadataTranslator
import app.metadata2.ScteEventSource
import app.playback.SourceStateStoreWrapper
import app.player.session.ConsentPresenter
import app.player.session.JobHolder
import app.player5.PlaybackController
import app.datasource.MediaSourceFactory
import app.selection.ActivePeriodProcessor
import app.selection.PeriodContext
import app.selection.PeriodKey
import app.selection.SelectionSync
import app.selection.SourceBinding
import app.sync.ItemListSyncer
import app.sync.StateSyncer
import app.sync.SubtitleStreamLoader
import ads.coroutines.AdSourceController
import ads.coroutines.AnalyticsSession
import ads.coroutines.ComponentRegistry
import ads.coroutines.ConnectionController
import ads.signal.RetryPlaybackAttemptEmitter
import network.error.DeficiencyService
import player.buffer.EstimateSource
import daterange.DateRangeMetadataTranslator
import audioquality.AutoPreferredAudioQualityProcessor
import bridge.JsBridge

/**
 * Holds the per-source components that are created together and released together. As a data
 * class, equals and hashCode compare all of these fields, so two bundles are equal only when every
 * component is equal.
 *
 * The HLS interstitials pair (galvezo.CacheController, the scheduler, and
 * galvezo.InterstitialsProcessingService) is held by the type this bundle needs of it, JsBridge:
 * both stand on the playlist's ads.player.AdsController.
 */
data class SourceBundle(
    val exoPlayer: PlaybackController,
    val store: SourceStateStoreWrapper,
    val castSourcesManager: CastStopListener?,
    val durationProcessor: DurationProcessor,
    val mediaSourceListener: MediaSourceStateAggregator,
    val thumbnailService: player.media.PlaybackController,
    val metadataSchedule: SegmentScheduler,
    val mediaSourceFactory: MediaSourceFactory,
    val availableVideoQualityProcessor: JobHolder,
    val dashEventStreamMetadataTranslator: DashMetadataTranslator,
    val scteMetadataTranslator: ScteEventSource,
    val dateRangeMetadataTranslator: DateRangeMetadataTranslator,
    val sourceWindowTranslator: DvrWindowListener,
    val drmService: DrmService,
    val drmSessionManagerProvider: DrmSessionManagerProvider,
    val loaderFactory: CompositeSequenceableLoaderFactory,
    val bufferLevelProvider: EstimateSource,
    val downloadQualityTranslator: SelectionSync,
    val mediaTrackSelector: PeriodKey,
    val trackChangeObserver: SourceBinding,
    val selectedVideoQualityProcessor: ConsentPresenter,
    val availableSubtitleTrackProcessor: ItemListSyncer,
    val selectedSubtitleTrackProcessor: StateSyncer,
    val forcedSubtitleTrackProcessor: SubtitleStreamLoader,
    val audioTrackIdStorage: ComponentRegistry,
    val availableAudioProcessor: AdSourceController,
    val selectedAudioProcessor: ConnectionController,
    val preferredAudioProcessor: AnalyticsSession,
    val autoPreferredAudioQualityProcessor: AutoPreferredAudioQualityProcessor,
    val deficiencyService: DeficiencyService,
    val activePeriodProcessor: ActivePeriodProcessor,
    val interstitialScheduler: JsBridge,
    val interstitialsProcessingService: JsBridge,
    val retryPlaybackAttemptEmitter: RetryPlaybackAttemptEmitter,
    val drmPreloader: DrmPreloader,
    val producerReferenceTimeOffsetProcessor: PeriodContext,
    val liveEdgeProvider: TimeShiftTracker,
) : JsBridge {
    // Releases components one after another in the order written; an exception from any call stops
    // the sequence and leaves the later components undisposed. Twelve fields are not touched here:
    // exoPlayer, store, castSourcesManager, metadataSchedule, mediaSourceFactory,
    // drmSessionManagerProvider, loaderFactory, bufferLevelProvider, mediaTrackSelector,
    // audioTrackIdStorage, deficiencyService and producerReferenceTimeOffsetProcessor. Because
    // castSourcesManager is never touched, its being null needs no handling.
    override fun dispose(): Unit {
        this.durationProcessor.dispose()
        this.mediaSourceListener.dispose()
        // thumbnailService is a player.media.PlaybackController, a different type from exoPlayer's
        // app.player5.PlaybackController, and only this one is disposed by the bundle.
        this.thumbnailService.dispose()
        this.dashEventStreamMetadataTranslator.dispose()
        this.scteMetadataTranslator.dispose()
        this.dateRangeMetadataTranslator.dispose()
        this.sourceWindowTranslator.dispose()
        // drmService is released here, while drmPreloader waits until near the end, after the
        // retry emitter.
        this.drmService.dispose()
        this.availableVideoQualityProcessor.dispose()
        // This component gets no dispose call; setting its disposed flag is its whole teardown,
        // and nothing in this method reads the flag back.
        this.downloadQualityTranslator.disposed = true
        this.trackChangeObserver.dispose()
        this.selectedVideoQualityProcessor.dispose()
        this.availableSubtitleTrackProcessor.dispose()
        this.selectedSubtitleTrackProcessor.dispose()
        this.forcedSubtitleTrackProcessor.dispose()
        // The audio processors go in the order available, selected, preferred, auto-preferred, and
        // audioTrackIdStorage is skipped.
        this.availableAudioProcessor.dispose()
        this.selectedAudioProcessor.dispose()
        this.preferredAudioProcessor.dispose()
        this.autoPreferredAudioQualityProcessor.dispose()
        this.activePeriodProcessor.dispose()
        // The processing service is disposed before the scheduler, the reverse of their field
        // order.
        this.interstitialsProcessingService.dispose()
        this.interstitialScheduler.dispose()
        this.retryPlaybackAttemptEmitter.dispose()
        this.drmPreloader.dispose()
        // The bundle keeps no disposed flag of its own, so a second call to dispose repeats every
        // call above.
        this.liveEdgeProvider.dispose()
    }
}
