/*
 * Assembles a SourceBundle from 37 injected providers. get asks each provider once, in field
 * order, casts every value to the type the SourceBundle constructor takes, and passes all 37
 * positionally in that same order. Field names and cast types often differ, so the cast in get,
 * not the field name, tells what each provider has to yield; a mismatch fails with
 * ClassCastException at that cast. SourceBundle is the type MediaSourceHandler.loadSource reads a
 * media source factory and a DRM session manager provider from, and this factory receives one of
 * each. Nothing is cached, so each get call builds a new bundle.
 */
package alsania;

import dagger.internal.Provider;

import app.player5.PlaybackController;
import app.playback.SourceStateStoreWrapper;
import app.cast.CastStopListener;
import app.ads.flow.DurationProcessor;
import app.media.aggregator.MediaSourceStateAggregator;
import app.media2.SegmentScheduler;
import app.datasource.MediaSourceFactory;
import app.player.session.JobHolder;
import app.metadata2.DashMetadataTranslator;
import app.metadata2.ScteEventSource;
import daterange.DateRangeMetadataTranslator;
import app.ads.flow.DvrWindowListener;
import app.drm3.DrmService;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.source.CompositeSequenceableLoaderFactory;
import player.buffer.EstimateSource;
import app.selection.SelectionSync;
import app.selection.PeriodKey;
import app.selection.SourceBinding;
import app.player.session.ConsentPresenter;
import app.sync.ItemListSyncer;
import app.sync.StateSyncer;
import app.sync.SubtitleStreamLoader;
import ads.coroutines.ComponentRegistry;
import ads.coroutines.AdSourceController;
import ads.coroutines.ConnectionController;
import ads.coroutines.AnalyticsSession;
import audioquality.AutoPreferredAudioQualityProcessor;
import network.error.DeficiencyService;
import app.selection.ActivePeriodProcessor;
import bridge.JsBridge;
import ads.signal.RetryPlaybackAttemptEmitter;
import app.drm3.DrmPreloader;
import app.selection.PeriodContext;
import app.ads.flow.TimeShiftTracker;

public final class PlayerFactory implements Provider {
    /**
     * Yields app.player5.PlaybackController, which is a different type from the
     * player.media.PlaybackController that playlistSourceProvider yields.
     */
    public final Provider playbackControllerProvider;
    /**
     * Must yield a SourceStateStoreWrapper.
     */
    public final Provider sourceManagerProvider;
    /**
     * Must yield a CastStopListener; only the cast in get counts, not the field name.
     */
    public final Provider networkRequestManagerProvider;
    /**
     * Must yield a DurationProcessor.
     */
    public final Provider playbackDataStateProvider;
    /**
     * Must yield a MediaSourceStateAggregator.
     */
    public final Provider adInstructorProvider;
    /**
     * Must yield player.media.PlaybackController. get spells the type out in full because the
     * imported PlaybackController is the app.player5 one.
     */
    public final Provider playlistSourceProvider;
    /**
     * Must yield a SegmentScheduler.
     */
    public final Provider mediaPipelineProvider;
    public final Provider mediaSourceFactoryProvider;
    /**
     * Must yield a JobHolder.
     */
    public final Provider playbackFeatureExecutorProvider;
    /**
     * Must yield a DashMetadataTranslator.
     */
    public final Provider requestGatewayProvider;
    /**
     * Must yield a ScteEventSource.
     */
    public final Provider adBreakRepositoryProvider;
    /**
     * Must yield a DateRangeMetadataTranslator.
     */
    public final Provider metadataControllerProvider;
    /**
     * Must yield a DvrWindowListener.
     */
    public final Provider mediaSessionControllerProvider;
    /**
     * Must yield a DrmService.
     */
    public final Provider mediaSourceStateManagerProvider;
    /**
     * Must yield a Media3 DrmSessionManagerProvider.
     */
    public final Provider sourceRepositoryProvider;
    /**
     * Must yield a Media3 CompositeSequenceableLoaderFactory.
     */
    public final Provider mediaPlaybackManagerProvider;
    /**
     * Must yield an EstimateSource.
     */
    public final Provider errorHandlingManagerProvider;
    /**
     * Must yield a SelectionSync.
     */
    public final Provider tempTracksManagerProvider;
    /**
     * Must yield a PeriodKey.
     */
    public final Provider chapterMetadataProvider;
    /**
     * Must yield a SourceBinding.
     */
    public final Provider segmentInstructorProvider;
    /**
     * Must yield a ConsentPresenter.
     */
    public final Provider metadataFlowServiceProvider;
    /**
     * Must yield an ItemListSyncer.
     */
    public final Provider clockManagerProvider;
    /**
     * Must yield a StateSyncer.
     */
    public final Provider playbackRequestManagerProvider;
    /**
     * Must yield a SubtitleStreamLoader.
     */
    public final Provider subtitlesControllerProvider;
    /**
     * Must yield a ComponentRegistry.
     */
    public final Provider galveZoStateProvider;
    /**
     * Must yield an AdSourceController.
     */
    public final Provider adRequestManagerProvider;
    /**
     * Must yield a ConnectionController.
     */
    public final Provider validationAndPreparationServiceProvider;
    /**
     * Must yield an AnalyticsSession.
     */
    public final Provider adErrorHandlerProvider;
    /**
     * Must yield an AutoPreferredAudioQualityProcessor.
     */
    public final Provider videoQualityControllerProvider;
    /**
     * Must yield a DeficiencyService.
     */
    public final Provider mediaSegmentSelectorProvider;
    /**
     * Must yield an ActivePeriodProcessor.
     */
    public final Provider segmentStateManagerProvider;
    /**
     * This provider and the next are only checked against JsBridge, so any JsBridge passes the
     * cast.
     */
    public final Provider latencyClockManagerProvider;
    public final Provider latencyFlowServiceProvider;
    /**
     * Must yield a RetryPlaybackAttemptEmitter.
     */
    public final Provider trackHandlingManagerProvider;
    /**
     * Must yield a DrmPreloader.
     */
    public final Provider inputHandlerProvider;
    /**
     * Must yield a PeriodContext.
     */
    public final Provider useCaseProvider;
    /**
     * Must yield a TimeShiftTracker.
     */
    public final Provider eventMetadataControllerProvider;

    /**
     * All 37 parameters are raw Provider, so a swapped pair compiles and surfaces only as a
     * ClassCastException on the first get call.
     */
    public PlayerFactory(Provider playbackControllerProvider, Provider sourceManagerProvider, Provider networkRequestManagerProvider, Provider playbackDataStateProvider, Provider adInstructorProvider, Provider playlistSourceProvider, Provider mediaPipelineProvider, Provider mediaSourceFactoryProvider, Provider playbackFeatureExecutorProvider, Provider requestGatewayProvider, Provider adBreakRepositoryProvider, Provider metadataControllerProvider, Provider mediaSessionControllerProvider, Provider mediaSourceStateManagerProvider, Provider sourceRepositoryProvider, Provider mediaPlaybackManagerProvider, Provider errorHandlingManagerProvider, Provider tempTracksManagerProvider, Provider chapterMetadataProvider, Provider segmentInstructorProvider, Provider metadataFlowServiceProvider, Provider clockManagerProvider, Provider playbackRequestManagerProvider, Provider subtitlesControllerProvider, Provider galveZoStateProvider, Provider adRequestManagerProvider, Provider validationAndPreparationServiceProvider, Provider adErrorHandlerProvider, Provider videoQualityControllerProvider, Provider mediaSegmentSelectorProvider, Provider segmentStateManagerProvider, Provider latencyClockManagerProvider, Provider latencyFlowServiceProvider, Provider trackHandlingManagerProvider, Provider inputHandlerProvider, Provider useCaseProvider, Provider eventMetadataControllerProvider) {
        this.playbackControllerProvider = playbackControllerProvider;
        this.sourceManagerProvider = sourceManagerProvider;
        this.networkRequestManagerProvider = networkRequestManagerProvider;
        this.playbackDataStateProvider = playbackDataStateProvider;
        this.adInstructorProvider = adInstructorProvider;
        this.playlistSourceProvider = playlistSourceProvider;
        this.mediaPipelineProvider = mediaPipelineProvider;
        this.mediaSourceFactoryProvider = mediaSourceFactoryProvider;
        this.playbackFeatureExecutorProvider = playbackFeatureExecutorProvider;
        this.requestGatewayProvider = requestGatewayProvider;
        this.adBreakRepositoryProvider = adBreakRepositoryProvider;
        this.metadataControllerProvider = metadataControllerProvider;
        this.mediaSessionControllerProvider = mediaSessionControllerProvider;
        this.mediaSourceStateManagerProvider = mediaSourceStateManagerProvider;
        this.sourceRepositoryProvider = sourceRepositoryProvider;
        this.mediaPlaybackManagerProvider = mediaPlaybackManagerProvider;
        this.errorHandlingManagerProvider = errorHandlingManagerProvider;
        this.tempTracksManagerProvider = tempTracksManagerProvider;
        this.chapterMetadataProvider = chapterMetadataProvider;
        this.segmentInstructorProvider = segmentInstructorProvider;
        this.metadataFlowServiceProvider = metadataFlowServiceProvider;
        this.clockManagerProvider = clockManagerProvider;
        this.playbackRequestManagerProvider = playbackRequestManagerProvider;
        this.subtitlesControllerProvider = subtitlesControllerProvider;
        this.galveZoStateProvider = galveZoStateProvider;
        this.adRequestManagerProvider = adRequestManagerProvider;
        this.validationAndPreparationServiceProvider = validationAndPreparationServiceProvider;
        this.adErrorHandlerProvider = adErrorHandlerProvider;
        this.videoQualityControllerProvider = videoQualityControllerProvider;
        this.mediaSegmentSelectorProvider = mediaSegmentSelectorProvider;
        this.segmentStateManagerProvider = segmentStateManagerProvider;
        this.latencyClockManagerProvider = latencyClockManagerProvider;
        this.latencyFlowServiceProvider = latencyFlowServiceProvider;
        this.trackHandlingManagerProvider = trackHandlingManagerProvider;
        this.inputHandlerProvider = inputHandlerProvider;
        this.useCaseProvider = useCaseProvider;
        this.eventMetadataControllerProvider = eventMetadataControllerProvider;
    }

    @Override
    public final Object get() {
        // Providers are queried in field order; one that throws aborts the whole call, and no
        // bundle is built.
        PlaybackController playbackController = (PlaybackController) this.playbackControllerProvider.get();
        SourceStateStoreWrapper sourceManager = (SourceStateStoreWrapper) this.sourceManagerProvider.get();
        CastStopListener networkRequestManager = (CastStopListener) this.networkRequestManagerProvider.get();
        DurationProcessor playbackDataState = (DurationProcessor) this.playbackDataStateProvider.get();
        MediaSourceStateAggregator adInstructor = (MediaSourceStateAggregator) this.adInstructorProvider.get();
        player.media.PlaybackController playlistSource = (player.media.PlaybackController) this.playlistSourceProvider.get();
        SegmentScheduler mediaPipeline = (SegmentScheduler) this.mediaPipelineProvider.get();
        // MediaSourceHandler.loadSource calls createMediaSource on a MediaSourceFactory obtained
        // from a SourceBundle's getMediaSourceFactory.
        MediaSourceFactory mediaSourceFactory = (MediaSourceFactory) this.mediaSourceFactoryProvider.get();
        JobHolder playbackFeatureExecutor = (JobHolder) this.playbackFeatureExecutorProvider.get();
        DashMetadataTranslator requestGateway = (DashMetadataTranslator) this.requestGatewayProvider.get();
        ScteEventSource adBreakRepository = (ScteEventSource) this.adBreakRepositoryProvider.get();
        DateRangeMetadataTranslator metadataController = (DateRangeMetadataTranslator) this.metadataControllerProvider.get();
        DvrWindowListener mediaSessionController = (DvrWindowListener) this.mediaSessionControllerProvider.get();
        DrmService mediaSourceStateManager = (DrmService) this.mediaSourceStateManagerProvider.get();
        // loadSource passes a SourceBundle's DRM session manager provider to createMediaSource.
        DrmSessionManagerProvider sourceRepository = (DrmSessionManagerProvider) this.sourceRepositoryProvider.get();
        CompositeSequenceableLoaderFactory mediaPlaybackManager = (CompositeSequenceableLoaderFactory) this.mediaPlaybackManagerProvider.get();
        EstimateSource errorHandlingManager = (EstimateSource) this.errorHandlingManagerProvider.get();
        SelectionSync tempTracksManager = (SelectionSync) this.tempTracksManagerProvider.get();
        PeriodKey chapterMetadata = (PeriodKey) this.chapterMetadataProvider.get();
        SourceBinding segmentInstructor = (SourceBinding) this.segmentInstructorProvider.get();
        ConsentPresenter metadataFlowService = (ConsentPresenter) this.metadataFlowServiceProvider.get();
        ItemListSyncer clockManager = (ItemListSyncer) this.clockManagerProvider.get();
        StateSyncer playbackRequestManager = (StateSyncer) this.playbackRequestManagerProvider.get();
        SubtitleStreamLoader subtitlesController = (SubtitleStreamLoader) this.subtitlesControllerProvider.get();
        ComponentRegistry galveZoState = (ComponentRegistry) this.galveZoStateProvider.get();
        AdSourceController adRequestManager = (AdSourceController) this.adRequestManagerProvider.get();
        ConnectionController validationAndPreparationService = (ConnectionController) this.validationAndPreparationServiceProvider.get();
        AnalyticsSession adErrorHandler = (AnalyticsSession) this.adErrorHandlerProvider.get();
        AutoPreferredAudioQualityProcessor videoQualityController = (AutoPreferredAudioQualityProcessor) this.videoQualityControllerProvider.get();
        DeficiencyService mediaSegmentSelector = (DeficiencyService) this.mediaSegmentSelectorProvider.get();
        ActivePeriodProcessor segmentStateManager = (ActivePeriodProcessor) this.segmentStateManagerProvider.get();
        JsBridge latencyClockManager = (JsBridge) this.latencyClockManagerProvider.get();
        JsBridge latencyFlowService = (JsBridge) this.latencyFlowServiceProvider.get();
        RetryPlaybackAttemptEmitter trackHandlingManager = (RetryPlaybackAttemptEmitter) this.trackHandlingManagerProvider.get();
        DrmPreloader inputHandler = (DrmPreloader) this.inputHandlerProvider.get();
        PeriodContext useCase = (PeriodContext) this.useCaseProvider.get();
        TimeShiftTracker eventMetadataController = (TimeShiftTracker) this.eventMetadataControllerProvider.get();
        // Each call builds a new SourceBundle; the 37 arguments are positional and follow the
        // local variables above, which follow the field order.
        return new SourceBundle(playbackController, sourceManager, networkRequestManager, playbackDataState, adInstructor, playlistSource, mediaPipeline, mediaSourceFactory, playbackFeatureExecutor, requestGateway, adBreakRepository, metadataController, mediaSessionController, mediaSourceStateManager, sourceRepository, mediaPlaybackManager, errorHandlingManager, tempTracksManager, chapterMetadata, segmentInstructor, metadataFlowService, clockManager, playbackRequestManager, subtitlesController, galveZoState, adRequestManager, validationAndPreparationService, adErrorHandler, videoQualityController, mediaSegmentSelector, segmentStateManager, latencyClockManager, latencyFlowService, trackHandlingManager, inputHandler, useCase, eventMetadataController);
    }
}
