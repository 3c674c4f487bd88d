package alsania;

import json.decoding.Provider;

import playback.PlaybackController;
import store.SourceManager;
import cast.NetworkRequestManager;
import events.PlaybackDataState;
import events.MediaSessionController;
import events.EventMetadataController;
import source.AdInstructor;
import source.SourceRepository;
import source.MediaPlaybackManager;
import drm.PlaylistSource;
import pipeline.MediaPipeline;
import app.datasource.MediaSourceFactory;
import metadata.PlaybackFeatureExecutor;
import metadata.MetadataFlowService;
import subtitles.RequestGateway;
import subtitles.AdBreakRepository;
import thumbnails.MetadataController;
import network.MediaSourceStateManager;
import network.InputHandler;
import timeline.ErrorHandlingManager;
import segments.TempTracksManager;
import segments.ChapterMetadata;
import segments.SegmentInstructor;
import segments.SegmentStateManager;
import segments.UseCase;
import live.ClockManager;
import live.PlaybackRequestManager;
import live.SubtitlesController;
import ads.GalveZoState;
import ads.AdRequestManager;
import ads.ValidationAndPreparationService;
import ads.AdErrorHandler;
import quality.VideoQualityController;
import errors.MediaSegmentSelector;
import latency.LatencyClockManager;
import latency.LatencyFlowService;
import retry.TrackHandlingManager;

/**
 * Provider that assembles a SourceBundle from 37 other providers. It keeps only the providers and
 * never the built objects, so every get() call produces a new SourceBundle from whatever each
 * provider returns at that moment.
 */
public final class PlayerFactory implements Provider {
    /**
     * Each field is assigned once in the constructor and read in get(). Adding a dependency means
     * a new field, a new constructor parameter, a new fetch in get() and a new SourceBundle
     * argument, all in the same position.
     */
    public final Provider playbackControllerProvider;
    public final Provider sourceManagerProvider;
    public final Provider networkRequestManagerProvider;
    public final Provider playbackDataStateProvider;
    public final Provider adInstructorProvider;
    public final Provider playlistSourceProvider;
    public final Provider mediaPipelineProvider;
    public final Provider mediaSourceFactoryProvider;
    public final Provider playbackFeatureExecutorProvider;
    public final Provider requestGatewayProvider;
    public final Provider adBreakRepositoryProvider;
    public final Provider metadataControllerProvider;
    public final Provider mediaSessionControllerProvider;
    public final Provider mediaSourceStateManagerProvider;
    public final Provider sourceRepositoryProvider;
    public final Provider mediaPlaybackManagerProvider;
    public final Provider errorHandlingManagerProvider;
    public final Provider tempTracksManagerProvider;
    public final Provider chapterMetadataProvider;
    public final Provider segmentInstructorProvider;
    public final Provider metadataFlowServiceProvider;
    public final Provider clockManagerProvider;
    public final Provider playbackRequestManagerProvider;
    public final Provider subtitlesControllerProvider;
    public final Provider galveZoStateProvider;
    public final Provider adRequestManagerProvider;
    public final Provider validationAndPreparationServiceProvider;
    public final Provider adErrorHandlerProvider;
    public final Provider videoQualityControllerProvider;
    public final Provider mediaSegmentSelectorProvider;
    public final Provider segmentStateManagerProvider;
    public final Provider latencyClockManagerProvider;
    public final Provider latencyFlowServiceProvider;
    public final Provider trackHandlingManagerProvider;
    public final Provider inputHandlerProvider;
    public final Provider useCaseProvider;
    public final Provider eventMetadataControllerProvider;

    /**
     * Parameters are stored strictly by position. Every parameter has the same static type
     * Provider, so passing two in swapped order still compiles. The mistake only shows up later as
     * a ClassCastException in get(), because the dependency types all differ.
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

    /**
     * Builds a new SourceBundle on every call. Whether the objects inside are shared between
     * bundles or created per call depends on each provider, not on this class.
     */
    @Override
    public final Object get() {
        // Dependencies are fetched and cast one at a time in field order. A provider returning the
        // wrong type throws ClassCastException at its cast, before SourceBundle is constructed. A
        // provider returning null passes the cast, and SourceBundle receives null.
        PlaybackController playbackController = (PlaybackController) this.playbackControllerProvider.get();
        SourceManager sourceManager = (SourceManager) this.sourceManagerProvider.get();
        NetworkRequestManager networkRequestManager = (NetworkRequestManager) this.networkRequestManagerProvider.get();
        PlaybackDataState playbackDataState = (PlaybackDataState) this.playbackDataStateProvider.get();
        AdInstructor adInstructor = (AdInstructor) this.adInstructorProvider.get();
        PlaylistSource playlistSource = (PlaylistSource) this.playlistSourceProvider.get();
        MediaPipeline mediaPipeline = (MediaPipeline) this.mediaPipelineProvider.get();
        MediaSourceFactory mediaSourceFactory = (MediaSourceFactory) this.mediaSourceFactoryProvider.get();
        PlaybackFeatureExecutor playbackFeatureExecutor = (PlaybackFeatureExecutor) this.playbackFeatureExecutorProvider.get();
        RequestGateway requestGateway = (RequestGateway) this.requestGatewayProvider.get();
        AdBreakRepository adBreakRepository = (AdBreakRepository) this.adBreakRepositoryProvider.get();
        MetadataController metadataController = (MetadataController) this.metadataControllerProvider.get();
        MediaSessionController mediaSessionController = (MediaSessionController) this.mediaSessionControllerProvider.get();
        MediaSourceStateManager mediaSourceStateManager = (MediaSourceStateManager) this.mediaSourceStateManagerProvider.get();
        SourceRepository sourceRepository = (SourceRepository) this.sourceRepositoryProvider.get();
        MediaPlaybackManager mediaPlaybackManager = (MediaPlaybackManager) this.mediaPlaybackManagerProvider.get();
        ErrorHandlingManager errorHandlingManager = (ErrorHandlingManager) this.errorHandlingManagerProvider.get();
        TempTracksManager tempTracksManager = (TempTracksManager) this.tempTracksManagerProvider.get();
        ChapterMetadata chapterMetadata = (ChapterMetadata) this.chapterMetadataProvider.get();
        SegmentInstructor segmentInstructor = (SegmentInstructor) this.segmentInstructorProvider.get();
        MetadataFlowService metadataFlowService = (MetadataFlowService) this.metadataFlowServiceProvider.get();
        ClockManager clockManager = (ClockManager) this.clockManagerProvider.get();
        PlaybackRequestManager playbackRequestManager = (PlaybackRequestManager) this.playbackRequestManagerProvider.get();
        SubtitlesController subtitlesController = (SubtitlesController) this.subtitlesControllerProvider.get();
        GalveZoState galveZoState = (GalveZoState) this.galveZoStateProvider.get();
        AdRequestManager adRequestManager = (AdRequestManager) this.adRequestManagerProvider.get();
        ValidationAndPreparationService validationAndPreparationService = (ValidationAndPreparationService) this.validationAndPreparationServiceProvider.get();
        AdErrorHandler adErrorHandler = (AdErrorHandler) this.adErrorHandlerProvider.get();
        VideoQualityController videoQualityController = (VideoQualityController) this.videoQualityControllerProvider.get();
        MediaSegmentSelector mediaSegmentSelector = (MediaSegmentSelector) this.mediaSegmentSelectorProvider.get();
        SegmentStateManager segmentStateManager = (SegmentStateManager) this.segmentStateManagerProvider.get();
        LatencyClockManager latencyClockManager = (LatencyClockManager) this.latencyClockManagerProvider.get();
        LatencyFlowService latencyFlowService = (LatencyFlowService) this.latencyFlowServiceProvider.get();
        TrackHandlingManager trackHandlingManager = (TrackHandlingManager) this.trackHandlingManagerProvider.get();
        InputHandler inputHandler = (InputHandler) this.inputHandlerProvider.get();
        UseCase useCase = (UseCase) this.useCaseProvider.get();
        EventMetadataController eventMetadataController = (EventMetadataController) this.eventMetadataControllerProvider.get();
        // The argument order must match the SourceBundle constructor parameter by parameter. Keep
        // this list aligned with the fetch order above.
        return new SourceBundle(playbackController, sourceManager, networkRequestManager, playbackDataState, adInstructor, playlistSource, mediaPipeline, mediaSourceFactory, playbackFeatureExecutor, requestGateway, adBreakRepository, metadataController, mediaSessionController, mediaSourceStateManager, sourceRepository, mediaPlaybackManager, errorHandlingManager, tempTracksManager, chapterMetadata, segmentInstructor, metadataFlowService, clockManager, playbackRequestManager, subtitlesController, galveZoState, adRequestManager, validationAndPreparationService, adErrorHandler, videoQualityController, mediaSegmentSelector, segmentStateManager, latencyClockManager, latencyFlowService, trackHandlingManager, inputHandler, useCase, eventMetadataController);
    }
}
