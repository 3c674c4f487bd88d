package app.serialization

import ads.model.Ad
import ads.model.AdBreak
import ads.model.AdConfig
import ads.model.AdData
import ads.model.AdItem
import ads.model.AdSource
import ads.model.AdSurvey
import ads.model.AdSystem
import ads.model.AdTag
import ads.model.Advertiser
import ads.model.AdvertisingConfig
import ads.model.DefaultAdBreak
import ads.model.DefaultAdData
import ads.model2.DefaultLinearAd
import ads.model2.DefaultOverlayAd
import ads.model.ImaAdBreak
import ads.model.ImaAdData
import analytics.payloads.AnalyticsLicenseData
import android.graphics.Bitmap
import android.net.Uri
import app.buffer.BufferConfig
import app.buffer.BufferHealth
import app.buffer.BufferLevel
import app.buffer.BufferMediaTypeConfig
import app.buffer.BufferType
import app.buffer.MediaType
import app.decoder.DecoderConfig
import app.drm.DrmConfig
import app.drm.WidevineConfig
import app.experimental.ExperimentalBandwidthMeter
import app.experimental.ExperimentalExtensionConfig
import app.login2.ServiceFactory
import app.typed.Metadata
import app.metadata.MetadataEntry
import app.network.NetworkBandwidthMeter
import app.network.NetworkConfig
import app.network.NetworkLoadErrorFallback
import app.playback.config.LiveConfig
import app.playback.config.LowLatencyConfig
import app.playback.events.Active
import app.playback.events.AdBreakFinished
import app.playback.events.AdBreakStarted
import app.playback.events.AdClicked
import app.playback.events.AdDiscarded
import app.playback.events.AdError
import app.playback.events.AdFinished
import app.playback.events.AdLinearityChanged
import app.playback.events.AdManifestLoad
import app.playback.events.AdManifestLoaded
import app.playback.events.AdQuartile
import app.playback.events.AdScheduled
import app.playback.events.AdSkipped
import app.playback.events.AdStarted
import app.playback.events.AudioAdded
import app.playback.events.AudioChanged
import app.playback.events.AudioDownloadQualityChanged
import app.playback.events.AudioQualitiesChanged
import app.playback.events.AudioQualityAdded
import app.playback.events.AudioQualityChanged
import app.playback.events.AudioQualityRemoved
import app.playback.events.AudioRemoved
import app.playback.events.AudioTrackAdded
import app.playback.events.AudioTrackChanged
import app.playback.events.AudioTrackRemoved
import app.playback.events.AudioTracksChanged
import app.playback.events.CastAvailable
import app.playback.events.CastPaused
import app.playback.events.CastPlaybackFinished
import app.playback.events.CastPlaying
import app.playback.events.CastStart
import app.playback.events.CastStarted
import app.playback.events.CastStopped
import app.playback.events.CastTimeUpdated
import app.playback.events.CastWaitingForDevice
import app.playback.events.CueEnter
import app.playback.events.CueExit
import app.playback.events.Destroy
import app.playback.events.DownloadFinished
import app.playback.events.DrmDataParsed
import app.playback.events.DroppedVideoFrames
import app.playback.events.DurationChanged
import app.playback.events.DvrWindowExceeded
import app.playback.events.Event
import app.playback.events.FullscreenDisabled
import app.playback.events.FullscreenEnabled
import app.playback.events.FullscreenEnter
import app.playback.events.FullscreenExit
import app.playback.events.Impression
import app.playback.events.Inactive
import app.playback.events.Load
import app.playback.events.Loaded
import app.playback.events.MetadataParsed
import app.playback.events.Muted
import app.playback.events.Paused
import app.playback.events.PictureInPictureAvailabilityChanged
import app.playback.events.PictureInPictureEnter
import app.playback.events.PictureInPictureEntered
import app.playback.events.PictureInPictureExit
import app.playback.events.PictureInPictureExited
import app.playback.events.Play
import app.playback.events.PlaybackFinished
import app.playback.events.PlaybackSpeedChanged
import app.playback.events.PlayerError
import app.playback.events.PlayerEvent
import app.playback.events.PlayerInfo
import app.playback.events.PlayerWarning
import app.playback.events.Playing
import app.playback.events.PlaylistTransition
import app.playback.events.Ready
import app.playback.events.RenderFirstFrame
import app.playback.events.ScalingModeChanged
import app.playback.events.Seek
import app.playback.events.Seeked
import app.playback.events.SourceAdded
import app.playback.events.SourceError
import app.playback.events.SourceEvent
import app.playback.events.SourceRemoved
import app.playback.events.SourceWarning
import app.playback.events.StallEnded
import app.playback.events.StallStarted
import app.playback.events.SubtitleAdded
import app.playback.events.SubtitleChanged
import app.playback.events.SubtitleRemoved
import app.playback.events.SubtitleTrackAdded
import app.playback.events.SubtitleTrackChanged
import app.playback.events.SubtitleTrackRemoved
import app.playback.events.SubtitleTracksChanged
import app.playback.events.TimeChanged
import app.playback.events.TimeShift
import app.playback.events.TimeShifted
import app.playback.events.Unloaded
import app.playback.events.Unmuted
import app.playback.events.VideoDownloadQualityChanged
import app.playback.events.VideoPlaybackQualityChanged
import app.playback.events.VideoQualitiesChanged
import app.playback.events.VideoQualityAdded
import app.playback.events.VideoQualityChanged
import app.playback.events.VideoQualityRemoved
import app.playback.events.VideoSizeChanged
import app.playback.events.VrStereoChanged
import app.playback.events.VrViewingDirectionChange
import app.playback.events.VrViewingDirectionChanged
import app.playback.config.SynchronizationConfigEntry
import media.config.DefaultBandwidthConfig
import app.player.DefaultBandwidthMeter
import app.player.DefaultCustomConfig
import app.player.DefaultExtensionConfig
import app.player.ExtensionConfig
import ads.model2.PlaylistItem
import app.quality.FrameSize
import app.quality.Quality
import app.quality.TrackInfo
import audio.AudioQuality
import app.quality.video.VideoQuality
import app.serialization2.ActiveSerializer
import app.serialization2.AdBreakFinishedSerializer
import app.serialization2.AdBreakStartedSerializer
import app.serialization2.AdClickedSerializer
import app.serialization2.AdConfigSerializer
import app.serialization2.AdDiscardedSerializer
import app.serialization2.AdErrorSerializer
import app.serialization2.AdFinishedSerializer
import app.serialization2.AdLinearityChangedSerializer
import app.serialization2.AdManifestLoadSerializer
import app.serialization2.AdManifestLoadedSerializer
import app.serialization2.AdQuartileSerializer
import app.serialization2.AdScheduledSerializer
import app.serialization2.AdSkippedSerializer
import app.serialization2.AdSourceSerializer
import app.serialization2.AdStartedSerializer
import app.serialization2.AdSurveySerializer
import app.serialization2.AdSystemSerializer
import app.serialization2.AdTagSerializer
import app.serialization2.AdvertiserSerializer
import app.serialization2.AdvertisingConfigSerializer
import app.serialization2.AnalyticsLicenseDataSerializer
import app.serialization2.ApicFrameSerializer
import app.serialization2.AudioAddedSerializer
import app.serialization2.AudioChangedSerializer
import app.serialization2.AudioDownloadQualityChangedSerializer
import app.serialization2.AudioQualitiesChangedSerializer
import app.serialization2.AudioQualityAddedSerializer
import app.serialization2.AudioQualityChangedSerializer
import app.serialization2.AudioQualityRemovedSerializer
import app.serialization2.AudioQualitySerializer
import app.serialization2.AudioRemovedSerializer
import app.serialization2.AudioTrackAddedSerializer
import app.serialization2.AudioTrackChangedSerializer
import app.serialization2.AudioTrackRemovedSerializer
import app.serialization2.AudioTrackSerializer
import app.serialization2.AudioTracksChangedSerializer
import app.serialization2.BinaryFrameSerializer
import app.serialization2.BitmapSerializer
import app.serialization2.BufferConfigSerializer
import app.serialization2.BufferHealthSerializer
import app.serialization2.BufferLevelSerializer
import app.serialization2.BufferMediaTypeConfigSerializer
import app.serialization2.BufferTypeSerializer
import app.serialization2.CastAvailableSerializer
import app.serialization2.CastPausedSerializer
import app.serialization2.CastPlaybackFinishedSerializer
import app.serialization2.CastPlayingSerializer
import app.serialization2.CastStartSerializer
import app.serialization2.CastStartedSerializer
import app.serialization2.CastStoppedSerializer
import app.serialization2.CastTimeUpdatedSerializer
import app.serialization2.CastWaitingForDeviceSerializer
import app.serialization2.ChapterFrameSerializer
import app.serialization2.ChapterTocFrameSerializer
import app.serialization2.CommentFrameSerializer
import app.serialization2.CueEnterSerializer
import app.serialization2.CueExitSerializer
import app.serialization2.DateRangeMetadataSerializer
import app.serialization2.DecoderConfigSerializer
import app.serialization2.DefaultAdBreakSerializer
import app.serialization2.DefaultAdDataSerializer
import app.serialization2.DefaultBandwidthConfigSerializer
import app.serialization2.DefaultBandwidthMeterSerializer
import app.serialization2.DefaultCustomConfigSerializer
import app.serialization2.DefaultExtensionConfigSerializer
import app.serialization2.DefaultLinearAdSerializer
import app.serialization2.DefaultOverlayAdSerializer
import app.serialization2.DestroySerializer
import app.serialization2.DownloadFinishedSerializer
import app.serialization2.DrmConfigSerializer
import app.serialization2.DrmDataParsedSerializer
import app.serialization2.DroppedVideoFramesSerializer
import app.serialization2.DurationChangedSerializer
import app.serialization2.DvrWindowExceededSerializer
import app.serialization2.EventMessageSerializer
import app.serialization2.ExperimentalBandwidthMeterSerializer
import app.serialization2.ExperimentalExtensionConfigSerializer
import app.serialization2.FrameSizeSerializer
import app.serialization2.FullscreenDisabledSerializer
import app.serialization2.FullscreenEnabledSerializer
import app.serialization2.FullscreenEnterSerializer
import app.serialization2.FullscreenExitSerializer
import app.serialization2.GeobFrameSerializer
import app.serialization2.HlsConfigSerializer
import app.serialization2.ImaAdBreakSerializer
import app.serialization2.ImaAdDataSerializer
import app.serialization2.ImpressionSerializer
import app.serialization2.InactiveSerializer
import app.serialization2.LicensingConfigSerializer
import app.serialization2.LiveConfigSerializer
import app.serialization2.LoadSerializer
import app.serialization2.LoadedSerializer
import app.serialization2.LowLatencyConfigSerializer
import app.serialization2.MediaTypeSerializer
import app.serialization2.MetadataParsedSerializer
import app.serialization2.MetadataSerializer
import app.serialization2.MutedSerializer
import app.serialization2.NetworkBandwidthMeterSerializer
import app.serialization2.NetworkConfigSerializer
import app.serialization2.NetworkLoadErrorFallbackSerializer
import app.serialization2.OfflineItemSerializer
import app.serialization2.PausedSerializer
import app.serialization2.PictureInPictureAvailabilityChangedSerializer
import app.serialization2.PictureInPictureEnterSerializer
import app.serialization2.PictureInPictureEnteredSerializer
import app.serialization2.PictureInPictureExitSerializer
import app.serialization2.PictureInPictureExitedSerializer
import app.serialization2.PlaySerializer
import app.serialization2.PlaybackConfigSerializer
import app.serialization2.PlaybackFinishedSerializer
import app.serialization2.PlaybackSpeedChangedSerializer
import app.serialization2.PlayerConfigSerializer
import app.serialization2.PlayerErrorSerializer
import app.serialization2.PlayerInfoSerializer
import app.serialization2.PlayerWarningSerializer
import app.serialization2.PlayingSerializer
import app.serialization2.PlaylistItemSerializer
import app.serialization2.PlaylistTransitionSerializer
import app.serialization2.PrivFrameSerializer
import app.serialization2.ReadySerializer
import app.serialization2.RemoteControlConfigSerializer
import app.serialization2.RenderFirstFrameSerializer
import app.serialization2.ScalingModeChangedSerializer
import app.serialization2.ScteMessageSerializer
import app.serialization2.SeekSerializer
import app.serialization2.SeekedSerializer
import app.serialization2.SessionSnapshotSerializer
import app.serialization2.SourceAddedSerializer
import app.serialization2.SourceBandwidthMeterSerializer
import app.serialization2.SourceConfigSerializer
import app.serialization2.SourceErrorSerializer
import app.serialization2.SourceLiveConfigSerializer
import app.serialization2.SourceLoadErrorFallbackSerializer
import app.serialization2.SourceNetworkConfigSerializer
import app.serialization2.SourceOptionsSerializer
import app.serialization2.SourceRemovedSerializer
import app.serialization2.SourceTypeSerializer
import app.serialization2.SourceWarningSerializer
import app.serialization2.StallEndedSerializer
import app.serialization2.StallStartedSerializer
import app.serialization2.StyleConfigSerializer
import app.serialization2.SubtitleAddedSerializer
import app.serialization2.SubtitleChangedSerializer
import app.serialization2.SubtitleRemovedSerializer
import app.serialization2.SubtitleTrackAddedSerializer
import app.serialization2.SubtitleTrackChangedSerializer
import app.serialization2.SubtitleTrackRemovedSerializer
import app.serialization2.SubtitleTrackSerializer
import app.serialization2.SubtitleTracksChangedSerializer
import app.serialization2.SynchronizationConfigEntrySerializer
import app.serialization2.TextInformationFrameSerializer
import app.serialization2.ThumbnailSerializer
import app.serialization2.ThumbnailTrackSerializer
import app.serialization2.TimeChangedSerializer
import app.serialization2.TimeShiftSerializer
import app.serialization2.TimeShiftedSerializer
import app.serialization2.TrackInfoSerializer
import app.serialization2.TweaksConfigSerializer
import app.serialization2.TypedItemSerializer
import app.serialization2.TypedListSerializer
import app.serialization2.TypedValueSerializer
import app.serialization2.UnloadedSerializer
import app.serialization2.UnmutedSerializer
import app.serialization2.UriSerializer
import app.serialization2.UrlLinkFrameSerializer
import app.serialization2.VideoDownloadQualityChangedSerializer
import app.serialization2.VideoPlaybackQualityChangedSerializer
import app.serialization2.VideoQualitiesChangedSerializer
import app.serialization2.VideoQualityAddedSerializer
import app.serialization2.VideoQualityChangedSerializer
import app.serialization2.VideoQualityRemovedSerializer
import app.serialization2.VideoQualitySerializer
import app.serialization2.VideoSizeChangedSerializer
import app.serialization2.ViewingDirectionSerializer
import app.serialization2.VrConfigSerializer
import app.serialization2.VrStereoChangedSerializer
import app.serialization2.VrViewingDirectionChangeSerializer
import app.serialization2.VrViewingDirectionChangedSerializer
import app.serialization2.VrViewingWindowConfigSerializer
import app.serialization2.WidevineConfigSerializer
import app.session.SessionSnapshot
import app.session.SessionState
import app.source.SourceBandwidthMeter
import app.source.SourceLoadErrorFallback
import app.subtitle.SubtitleTrack
import app.thumbnail2.Thumbnail
import app.thumbnail2.ThumbnailTrack
import app.track.AudioTrack
import app.typed.Typed
import app.typed.TypedItem
import app.typed.TypedList
import app.typed.TypedValue
import cast.RemoteControlConfig
import ci.h_2
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.SerializersModuleBuilder
import kotlinx.serialization.modules.polymorphic
import media.config.BandwidthConfig
import media.config.BandwidthMeterType
import media.config.BaseConfig
import media.config.CustomConfig
import media.config.EstimateConfig
import media.config.ExperimentalConfig
import media.config.HlsConfig
import media.config.LicensingConfig
import media.config.LoadErrorFallback
import media.config.PlaybackConfig
import media.config.PlayerConfig
import media.config.TweaksConfig
import media.model.AdaptationConfig
import media.config.ExponentialWeightedAverage
import media.config.HttpStatusCodes
import media.config.SlidingPercentile
import metadata.daterange.DateRangeMetadata
import metadata.emsg.EventMessage
import metadata.id3.ApicFrame
import metadata.id3.BinaryFrame
import metadata.id3.ChapterFrame
import metadata.id3.ChapterTocFrame
import metadata.id3.CommentFrame
import metadata.id3.GeobFrame
import metadata.id3.Id3Frame
import metadata.id3.PrivFrame
import metadata.id3.TextInformationFrame
import metadata.id3.UrlLinkFrame
import metadata.scte.ScteMessage
import offline.OfflineItem
import source.config.SourceConfig
import app.playback.config.SourceLiveConfig
import source.config.SourceNetworkConfig
import source.config.SourceOptions
import source.config.SourceType
import ui.StyleConfig
import vr.ViewingDirection
import vr.VrConfig
import vr.VrViewingWindowConfig

/**
 * Each holder runs its ServiceFactory only on the first read of `value` and returns that same
 * result afterwards. The default lazy mode synchronizes this first run, so threads that read at
 * the same moment still get one instance. If the factory throws, nothing is stored and the next
 * read runs it again.
 */
val lazyNine = lazy(ServiceFactory(9))
val lazyTen = lazy(ServiceFactory(10))
val lazyEleven = lazy(ServiceFactory(11))
val lazyTwelve = lazy(ServiceFactory(12))

/** Registers [serializer] for [subClass] as a polymorphic subclass of each of [baseClasses]. */
@Suppress("UNCHECKED_CAST")
fun SerializersModuleBuilder.registerPolymorphic(
    subClass: KClass<*>,
    serializer: KSerializer<*>,
    vararg baseClasses: KClass<*>
) {
    // Each base gets its own entry for the subclass. Passing N bases adds N separate entries, and
    // a value is found only under a base listed here. For example, a subclass given two bases can
    // be encoded as either base but not as a third base that has no entry for it.
    for (baseClass in baseClasses) {
        // The casts remove the compile-time check that subClass is a subtype of each base. A
        // mismatched pair is accepted here and only shows up when a value is encoded or decoded
        // through that base.
        polymorphic(baseClass as KClass<Any>) {
            // kotlinx.serialization accepts the same subclass twice under one base only if the
            // serializer object is the same; a different serializer throws
            // SerializerAlreadyRegisteredException. Within one base, every subclass serializer's
            // descriptor serialName must also be unique, or registration throws
            // IllegalArgumentException.
            subclass(subClass as KClass<Any>, serializer as KSerializer<Any>)
        }
    }
}

/**
 * The SerializersModule builder lambda runs right away. Any registration conflict below is thrown
 * before host is touched, so host receives nothing when the module cannot be built.
 */
fun installSerializersModule(host: h_2) {
    val module = SerializersModule {
        // Contextual entries are used for @Contextual properties and for module-aware lookups such
        // as `module.serializer<T>()`. They are kept apart from the polymorphic tables further
        // down. Each event here therefore also needs its registerPolymorphic line before it can be
        // written or read as Event, PlayerEvent or SourceEvent.
        contextual(AdBreakStarted::class, AdBreakStartedSerializer)
        contextual(AdBreakFinished::class, AdBreakFinishedSerializer)
        contextual(AdDiscarded::class, AdDiscardedSerializer)
        contextual(AdSkipped::class, AdSkippedSerializer)
        contextual(AdClicked::class, AdClickedSerializer)
        contextual(AdError::class, AdErrorSerializer)
        contextual(AdFinished::class, AdFinishedSerializer)
        contextual(AdLinearityChanged::class, AdLinearityChangedSerializer)
        contextual(AdManifestLoad::class, AdManifestLoadSerializer)
        contextual(AdManifestLoaded::class, AdManifestLoadedSerializer)
        contextual(AdQuartile::class, AdQuartileSerializer)
        contextual(AdScheduled::class, AdScheduledSerializer)
        contextual(AdStarted::class, AdStartedSerializer)
        contextual(CastAvailable::class, CastAvailableSerializer)
        contextual(CastPaused::class, CastPausedSerializer)
        contextual(CastPlaybackFinished::class, CastPlaybackFinishedSerializer)
        contextual(CastPlaying::class, CastPlayingSerializer)
        contextual(CastStarted::class, CastStartedSerializer)
        contextual(CastStart::class, CastStartSerializer)
        contextual(CastStopped::class, CastStoppedSerializer)
        contextual(CastTimeUpdated::class, CastTimeUpdatedSerializer)
        contextual(CastWaitingForDevice::class, CastWaitingForDeviceSerializer)
        contextual(CueEnter::class, CueEnterSerializer)
        contextual(CueExit::class, CueExitSerializer)
        contextual(Destroy::class, DestroySerializer)
        contextual(DroppedVideoFrames::class, DroppedVideoFramesSerializer)
        contextual(DvrWindowExceeded::class, DvrWindowExceededSerializer)
        contextual(PlayerError::class, PlayerErrorSerializer)
        contextual(PlayerWarning::class, PlayerWarningSerializer)
        contextual(FullscreenEnabled::class, FullscreenEnabledSerializer)
        contextual(FullscreenDisabled::class, FullscreenDisabledSerializer)
        contextual(FullscreenEnter::class, FullscreenEnterSerializer)
        contextual(FullscreenExit::class, FullscreenExitSerializer)
        contextual(Impression::class, ImpressionSerializer)
        contextual(PlayerInfo::class, PlayerInfoSerializer)
        contextual(Muted::class, MutedSerializer)
        contextual(Paused::class, PausedSerializer)
        contextual(PictureInPictureEnter::class, PictureInPictureEnterSerializer)
        contextual(PictureInPictureEntered::class, PictureInPictureEnteredSerializer)
        contextual(PictureInPictureExit::class, PictureInPictureExitSerializer)
        contextual(PictureInPictureExited::class, PictureInPictureExitedSerializer)
        contextual(Play::class, PlaySerializer)
        contextual(PlaybackSpeedChanged::class, PlaybackSpeedChangedSerializer)
        contextual(Active::class, ActiveSerializer)
        contextual(Inactive::class, InactiveSerializer)
        contextual(SourceAdded::class, SourceAddedSerializer)
        contextual(SourceRemoved::class, SourceRemovedSerializer)
        contextual(PlaybackFinished::class, PlaybackFinishedSerializer)
        contextual(Playing::class, PlayingSerializer)
        contextual(
            PictureInPictureAvailabilityChanged::class,
            PictureInPictureAvailabilityChangedSerializer
        )
        contextual(PlaylistTransition::class, PlaylistTransitionSerializer)
        contextual(Ready::class, ReadySerializer)
        contextual(RenderFirstFrame::class, RenderFirstFrameSerializer)
        contextual(Seek::class, SeekSerializer)
        contextual(Seeked::class, SeekedSerializer)
        contextual(StallEnded::class, StallEndedSerializer)
        contextual(StallStarted::class, StallStartedSerializer)
        contextual(TimeChanged::class, TimeChangedSerializer)
        contextual(TimeShift::class, TimeShiftSerializer)
        contextual(TimeShifted::class, TimeShiftedSerializer)
        contextual(Unmuted::class, UnmutedSerializer)
        contextual(
            VideoPlaybackQualityChanged::class,
            VideoPlaybackQualityChangedSerializer
        )
        contextual(VideoSizeChanged::class, VideoSizeChangedSerializer)
        contextual(VrStereoChanged::class, VrStereoChangedSerializer)
        contextual(VrViewingDirectionChanged::class, VrViewingDirectionChangedSerializer)
        contextual(VrViewingDirectionChange::class, VrViewingDirectionChangeSerializer)
        contextual(ScalingModeChanged::class, ScalingModeChangedSerializer)
        contextual(AudioAdded::class, AudioAddedSerializer)
        contextual(AudioTrackAdded::class, AudioTrackAddedSerializer)
        contextual(AudioTrackChanged::class, AudioTrackChangedSerializer)
        contextual(AudioChanged::class, AudioChangedSerializer)
        contextual(AudioTracksChanged::class, AudioTracksChangedSerializer)
        contextual(
            AudioDownloadQualityChanged::class,
            AudioDownloadQualityChangedSerializer
        )
        contextual(AudioQualityChanged::class, AudioQualityChangedSerializer)
        contextual(AudioQualityAdded::class, AudioQualityAddedSerializer)
        contextual(AudioQualityRemoved::class, AudioQualityRemovedSerializer)
        contextual(AudioQualitiesChanged::class, AudioQualitiesChangedSerializer)
        contextual(AudioRemoved::class, AudioRemovedSerializer)
        contextual(AudioTrackRemoved::class, AudioTrackRemovedSerializer)
        contextual(DownloadFinished::class, DownloadFinishedSerializer)
        contextual(DrmDataParsed::class, DrmDataParsedSerializer)
        contextual(DurationChanged::class, DurationChangedSerializer)
        contextual(SourceError::class, SourceErrorSerializer)
        contextual(SourceWarning::class, SourceWarningSerializer)
        contextual(Load::class, LoadSerializer)
        contextual(Loaded::class, LoadedSerializer)
        contextual(Unloaded::class, UnloadedSerializer)
        contextual(MetadataParsed::class, MetadataParsedSerializer)
        contextual(SubtitleTrackAdded::class, SubtitleTrackAddedSerializer)
        contextual(SubtitleAdded::class, SubtitleAddedSerializer)
        contextual(SubtitleTrackChanged::class, SubtitleTrackChangedSerializer)
        contextual(SubtitleChanged::class, SubtitleChangedSerializer)
        contextual(SubtitleTrackRemoved::class, SubtitleTrackRemovedSerializer)
        contextual(SubtitleRemoved::class, SubtitleRemovedSerializer)
        contextual(SubtitleTracksChanged::class, SubtitleTracksChangedSerializer)
        contextual(
            VideoDownloadQualityChanged::class,
            VideoDownloadQualityChangedSerializer
        )
        contextual(VideoQualityChanged::class, VideoQualityChangedSerializer)
        contextual(VideoQualityAdded::class, VideoQualityAddedSerializer)
        contextual(VideoQualityRemoved::class, VideoQualityRemovedSerializer)
        contextual(VideoQualitiesChanged::class, VideoQualitiesChangedSerializer)

        // PolymorphicSerializer looks up subclasses in the module only when it encodes or decodes.
        // The subclass registrations below can therefore come after these lines. A subclass is
        // found only if it is registered for that exact base. For example, AudioAdded is listed
        // under Event and SourceEvent, so reading it through the PlayerEvent entry fails.
        contextual(Event::class, PolymorphicSerializer(Event::class))
        // PlayerEvent resolves only the events registered below with PlayerEvent as a base.
        contextual(PlayerEvent::class, PolymorphicSerializer(PlayerEvent::class))
        // SourceEvent resolves only the events registered below with SourceEvent as a base.
        contextual(SourceEvent::class, PolymorphicSerializer(SourceEvent::class))

        contextual(SessionSnapshot::class, SessionSnapshotSerializer)
        contextual(SubtitleTrack::class, SubtitleTrackSerializer)
        contextual(FrameSize::class, FrameSizeSerializer)
        contextual(VideoQuality::class, VideoQualitySerializer)
        contextual(AudioTrack::class, AudioTrackSerializer)
        contextual(Thumbnail::class, ThumbnailSerializer)
        contextual(SynchronizationConfigEntry::class, SynchronizationConfigEntrySerializer)
        contextual(AdSystem::class, AdSystemSerializer)
        contextual(AdConfig::class, AdConfigSerializer)
        contextual(AnalyticsLicenseData::class, AnalyticsLicenseDataSerializer)
        // A @Contextual TypedItem always goes through TypedItemSerializer. A value read
        // polymorphically as TypedItem is dispatched through the table built further down, which
        // holds PlaylistItem.
        contextual(TypedItem::class, TypedItemSerializer)
        contextual(PlaylistItem::class, PlaylistItemSerializer)
        contextual(AudioQuality::class, AudioQualitySerializer)
        // Uri is an Android platform class and cannot carry @Serializable, so a contextual entry
        // is the only way the module can supply its serializer.
        contextual(Uri::class, UriSerializer)
        contextual(OfflineItem::class, OfflineItemSerializer)
        contextual(AdSurvey::class, AdSurveySerializer)
        contextual(AdvertisingConfig::class, AdvertisingConfigSerializer)
        contextual(StyleConfig::class, StyleConfigSerializer)
        contextual(PlayerConfig::class, PlayerConfigSerializer)
        contextual(RemoteControlConfig::class, RemoteControlConfigSerializer)
        contextual(TrackInfo::class, TrackInfoSerializer)
        contextual(BufferConfig::class, BufferConfigSerializer)
        contextual(Advertiser::class, AdvertiserSerializer)
        contextual(DrmConfig::class, DrmConfigSerializer)
        contextual(ThumbnailTrack::class, ThumbnailTrackSerializer)
        contextual(LiveConfig::class, LiveConfigSerializer)
        contextual(BufferType::class, BufferTypeSerializer)
        contextual(BufferHealth::class, BufferHealthSerializer)
        contextual(TypedList::class, TypedListSerializer)
        contextual(TypedValue::class, TypedValueSerializer)
        contextual(PlaybackConfig::class, PlaybackConfigSerializer)
        contextual(BufferMediaTypeConfig::class, BufferMediaTypeConfigSerializer)
        contextual(MediaType::class, MediaTypeSerializer)
        contextual(AdSource::class, AdSourceSerializer)
        contextual(AdTag::class, AdTagSerializer)
        // A @Contextual AdData uses polymorphic dispatch over the AdData subclasses registered
        // further down, not a fixed serializer. The two concrete types also get their own entries
        // next, so a property typed as one of them needs no dispatch.
        contextual(AdData::class, PolymorphicSerializer(AdData::class))
        contextual(DefaultAdData::class, DefaultAdDataSerializer)
        contextual(ImaAdData::class, ImaAdDataSerializer)
        // Dispatch for AdBreak covers DefaultAdBreak and ImaAdBreak, the subclasses listed in the
        // AdBreak block further down.
        contextual(AdBreak::class, PolymorphicSerializer(AdBreak::class))
        contextual(DefaultAdBreak::class, DefaultAdBreakSerializer)
        contextual(ImaAdBreak::class, ImaAdBreakSerializer)
        // Dispatch for Ad covers DefaultLinearAd and DefaultOverlayAd from the Ad block further
        // down.
        contextual(Ad::class, PolymorphicSerializer(Ad::class))
        contextual(DefaultLinearAd::class, DefaultLinearAdSerializer)
        contextual(DefaultOverlayAd::class, DefaultOverlayAdSerializer)
        contextual(WidevineConfig::class, WidevineConfigSerializer)
        contextual(LowLatencyConfig::class, LowLatencyConfigSerializer)
        contextual(HlsConfig::class, HlsConfigSerializer)
        contextual(BufferLevel::class, BufferLevelSerializer)
        // Bitmap is an Android platform class, so its serializer can only be supplied this way.
        contextual(Bitmap::class, BitmapSerializer)
        contextual(ViewingDirection::class, ViewingDirectionSerializer)
        contextual(DefaultBandwidthMeter::class, DefaultBandwidthMeterSerializer)
        contextual(NetworkBandwidthMeter::class, NetworkBandwidthMeterSerializer)
        contextual(SourceBandwidthMeter::class, SourceBandwidthMeterSerializer)
        contextual(ExperimentalBandwidthMeter::class, ExperimentalBandwidthMeterSerializer)
        contextual(TweaksConfig::class, TweaksConfigSerializer)
        contextual(DefaultBandwidthConfig::class, DefaultBandwidthConfigSerializer)
        contextual(NetworkConfig::class, NetworkConfigSerializer)
        contextual(NetworkLoadErrorFallback::class, NetworkLoadErrorFallbackSerializer)
        contextual(DefaultExtensionConfig::class, DefaultExtensionConfigSerializer)
        contextual(ExperimentalExtensionConfig::class, ExperimentalExtensionConfigSerializer)
        contextual(DefaultCustomConfig::class, DefaultCustomConfigSerializer)
        contextual(SourceNetworkConfig::class, SourceNetworkConfigSerializer)
        contextual(SourceLiveConfig::class, SourceLiveConfigSerializer)
        // PlayerConfig is registered a second time with the same serializer object, which the
        // builder accepts. A different serializer for this class here would throw during building.
        contextual(PlayerConfig::class, PlayerConfigSerializer)
        contextual(SourceOptions::class, SourceOptionsSerializer)
        contextual(SourceType::class, SourceTypeSerializer)
        contextual(SourceConfig::class, SourceConfigSerializer)
        contextual(VrConfig::class, VrConfigSerializer)
        contextual(DecoderConfig::class, DecoderConfigSerializer)
        contextual(ApicFrame::class, ApicFrameSerializer)
        contextual(BinaryFrame::class, BinaryFrameSerializer)
        contextual(ChapterFrame::class, ChapterFrameSerializer)
        contextual(ChapterTocFrame::class, ChapterTocFrameSerializer)
        contextual(CommentFrame::class, CommentFrameSerializer)
        contextual(DateRangeMetadata::class, DateRangeMetadataSerializer)
        contextual(EventMessage::class, EventMessageSerializer)
        contextual(GeobFrame::class, GeobFrameSerializer)
        contextual(PrivFrame::class, PrivFrameSerializer)
        contextual(ScteMessage::class, ScteMessageSerializer)
        contextual(Metadata::class, MetadataSerializer)
        contextual(VrViewingWindowConfig::class, VrViewingWindowConfigSerializer)
        contextual(LicensingConfig::class, LicensingConfigSerializer)

        // These three entries go only under MetadataEntry. The ID3 frames below are added to the
        // same MetadataEntry table, so all twelve subclasses must have different serial names.
        polymorphic(MetadataEntry::class) {
            subclass(DateRangeMetadata::class, DateRangeMetadataSerializer)
            subclass(EventMessage::class, EventMessageSerializer)
            subclass(ScteMessage::class, ScteMessageSerializer)
        }
        // ID3 frames are listed under both MetadataEntry and Id3Frame. A frame can then be written
        // as either base, and a polymorphic Id3Frame resolves only these nine frame types.
        registerPolymorphic(ApicFrame::class, ApicFrameSerializer, MetadataEntry::class, Id3Frame::class)
        registerPolymorphic(BinaryFrame::class, BinaryFrameSerializer, MetadataEntry::class, Id3Frame::class)
        registerPolymorphic(ChapterFrame::class, ChapterFrameSerializer, MetadataEntry::class, Id3Frame::class)
        registerPolymorphic(ChapterTocFrame::class, ChapterTocFrameSerializer, MetadataEntry::class, Id3Frame::class)
        registerPolymorphic(CommentFrame::class, CommentFrameSerializer, MetadataEntry::class, Id3Frame::class)
        registerPolymorphic(GeobFrame::class, GeobFrameSerializer, MetadataEntry::class, Id3Frame::class)
        registerPolymorphic(PrivFrame::class, PrivFrameSerializer, MetadataEntry::class, Id3Frame::class)
        registerPolymorphic(
            TextInformationFrame::class,
            TextInformationFrameSerializer,
            MetadataEntry::class,
            Id3Frame::class
        )
        registerPolymorphic(UrlLinkFrame::class, UrlLinkFrameSerializer, MetadataEntry::class, Id3Frame::class)

        // This AdItem block adds the same two pairs that are added again further down. The second
        // time is accepted because each pair uses the same serializer object.
        polymorphic(AdItem::class) {
            subclass(AdSource::class, AdSourceSerializer)
            subclass(AdTag::class, AdTagSerializer)
        }

        // Both bases receive the same serializer, so a value written as BaseConfig can be read
        // back as CustomConfig, because both use the same serial name.
        registerPolymorphic(
            DefaultCustomConfig::class,
            DefaultCustomConfigSerializer,
            BaseConfig::class,
            CustomConfig::class
        )
        // ExtensionConfig appears twice in the argument list. The second registration repeats the
        // first with the same serializer and is accepted.
        registerPolymorphic(
            DefaultExtensionConfig::class,
            DefaultExtensionConfigSerializer,
            BaseConfig::class,
            ExtensionConfig::class,
            ExtensionConfig::class
        )
        registerPolymorphic(
            ExperimentalExtensionConfig::class,
            ExperimentalExtensionConfigSerializer,
            BaseConfig::class,
            ExtensionConfig::class,
            ExtensionConfig::class
        )
        // Under BandwidthConfig, six subclasses end up sharing one table: four meters,
        // DefaultBandwidthConfig and NetworkConfig. Their serial names must all differ.
        registerPolymorphic(
            DefaultBandwidthMeter::class,
            DefaultBandwidthMeterSerializer,
            BandwidthMeterType::class,
            BandwidthConfig::class
        )
        registerPolymorphic(
            SourceBandwidthMeter::class,
            SourceBandwidthMeterSerializer,
            BandwidthMeterType::class,
            BandwidthConfig::class
        )
        registerPolymorphic(
            ExperimentalBandwidthMeter::class,
            ExperimentalBandwidthMeterSerializer,
            BandwidthMeterType::class,
            BandwidthConfig::class
        )
        // This loop adds ten registrations, one for each listed base. NetworkConfig is one of
        // those bases, so a polymorphic NetworkConfig can hold a NetworkBandwidthMeter as well as
        // a NetworkConfig.
        registerPolymorphic(
            NetworkBandwidthMeter::class,
            NetworkBandwidthMeterSerializer,
            BandwidthConfig::class,
            BandwidthMeterType::class,
            ExperimentalConfig::class,
            EstimateConfig::class,
            SlidingPercentile::class,
            ExponentialWeightedAverage::class,
            AdaptationConfig::class,
            NetworkConfig::class
        )
        registerPolymorphic(DefaultBandwidthConfig::class, DefaultBandwidthConfigSerializer, BandwidthConfig::class)
        // NetworkConfig is listed among its own bases. A property declared as polymorphic
        // NetworkConfig can then encode a plain NetworkConfig value through
        // NetworkConfigSerializer.
        registerPolymorphic(
            NetworkConfig::class,
            NetworkConfigSerializer,
            BandwidthConfig::class,
            ExperimentalConfig::class,
            EstimateConfig::class,
            SlidingPercentile::class,
            ExponentialWeightedAverage::class,
            NetworkConfig::class
        )

        // Opening the same base twice adds to a single table. After the block at 713,
        // LoadErrorFallback resolves both NetworkLoadErrorFallback and SourceLoadErrorFallback.
        polymorphic(LoadErrorFallback::class) {
            subclass(NetworkLoadErrorFallback::class, NetworkLoadErrorFallbackSerializer)
        }
        // NetworkLoadErrorFallback is reachable through HttpStatusCodes as well, using the same
        // serializer.
        polymorphic(HttpStatusCodes::class) {
            subclass(NetworkLoadErrorFallback::class, NetworkLoadErrorFallbackSerializer)
        }
        polymorphic(LoadErrorFallback::class) {
            subclass(SourceLoadErrorFallback::class, SourceLoadErrorFallbackSerializer)
        }

        // SessionSnapshot resolves through SessionState and Typed. It also has its own contextual
        // entry above for non-polymorphic use.
        registerPolymorphic(SessionSnapshot::class, SessionSnapshotSerializer, SessionState::class, Typed::class)

        polymorphic(TypedItem::class) {
            subclass(PlaylistItem::class, PlaylistItemSerializer)
        }
        // A polymorphic Quality dispatches by runtime class to AudioQuality or VideoQuality. Any
        // other Quality subtype has no entry and fails when encoded.
        polymorphic(Quality::class) {
            subclass(AudioQuality::class, AudioQualitySerializer)
            subclass(VideoQuality::class, VideoQualitySerializer)
        }
        polymorphic(AdItem::class) {
            subclass(AdSource::class, AdSourceSerializer)
            subclass(AdTag::class, AdTagSerializer)
        }
        polymorphic(AdData::class) {
            subclass(DefaultAdData::class, DefaultAdDataSerializer)
            subclass(ImaAdData::class, ImaAdDataSerializer)
        }
        polymorphic(AdBreak::class) {
            subclass(DefaultAdBreak::class, DefaultAdBreakSerializer)
            subclass(ImaAdBreak::class, ImaAdBreakSerializer)
        }
        polymorphic(Ad::class) {
            subclass(DefaultLinearAd::class, DefaultLinearAdSerializer)
            subclass(DefaultOverlayAd::class, DefaultOverlayAdSerializer)
        }

        // Player events are listed under Event and PlayerEvent. Every event in this group and in
        // the SourceEvent group shares the Event table, so all of their serial names must be
        // unique across both groups.
        registerPolymorphic(AdBreakStarted::class, AdBreakStartedSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(AdBreakFinished::class, AdBreakFinishedSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(AdDiscarded::class, AdDiscardedSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(AdSkipped::class, AdSkippedSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(AdClicked::class, AdClickedSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(AdError::class, AdErrorSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(AdFinished::class, AdFinishedSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(AdLinearityChanged::class, AdLinearityChangedSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(AdManifestLoad::class, AdManifestLoadSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(AdManifestLoaded::class, AdManifestLoadedSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(AdQuartile::class, AdQuartileSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(AdScheduled::class, AdScheduledSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(AdStarted::class, AdStartedSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(CastAvailable::class, CastAvailableSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(CastPaused::class, CastPausedSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(
            CastPlaybackFinished::class,
            CastPlaybackFinishedSerializer,
            Event::class,
            PlayerEvent::class
        )
        registerPolymorphic(CastPlaying::class, CastPlayingSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(CastStarted::class, CastStartedSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(CastStart::class, CastStartSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(CastStopped::class, CastStoppedSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(CastTimeUpdated::class, CastTimeUpdatedSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(
            CastWaitingForDevice::class,
            CastWaitingForDeviceSerializer,
            Event::class,
            PlayerEvent::class
        )
        registerPolymorphic(CueEnter::class, CueEnterSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(CueExit::class, CueExitSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(Destroy::class, DestroySerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(DroppedVideoFrames::class, DroppedVideoFramesSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(DvrWindowExceeded::class, DvrWindowExceededSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(PlayerError::class, PlayerErrorSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(PlayerWarning::class, PlayerWarningSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(FullscreenEnabled::class, FullscreenEnabledSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(FullscreenDisabled::class, FullscreenDisabledSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(FullscreenEnter::class, FullscreenEnterSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(FullscreenExit::class, FullscreenExitSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(Impression::class, ImpressionSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(PlayerInfo::class, PlayerInfoSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(Muted::class, MutedSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(Paused::class, PausedSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(
            PictureInPictureEnter::class,
            PictureInPictureEnterSerializer,
            Event::class,
            PlayerEvent::class
        )
        registerPolymorphic(
            PictureInPictureEntered::class,
            PictureInPictureEnteredSerializer,
            Event::class,
            PlayerEvent::class
        )
        registerPolymorphic(
            PictureInPictureExit::class,
            PictureInPictureExitSerializer,
            Event::class,
            PlayerEvent::class
        )
        registerPolymorphic(
            PictureInPictureExited::class,
            PictureInPictureExitedSerializer,
            Event::class,
            PlayerEvent::class
        )
        registerPolymorphic(Play::class, PlaySerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(
            PlaybackSpeedChanged::class,
            PlaybackSpeedChangedSerializer,
            Event::class,
            PlayerEvent::class
        )
        registerPolymorphic(Active::class, ActiveSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(Inactive::class, InactiveSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(SourceAdded::class, SourceAddedSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(SourceRemoved::class, SourceRemovedSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(PlaybackFinished::class, PlaybackFinishedSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(Playing::class, PlayingSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(
            PictureInPictureAvailabilityChanged::class,
            PictureInPictureAvailabilityChangedSerializer,
            Event::class,
            PlayerEvent::class
        )
        registerPolymorphic(PlaylistTransition::class, PlaylistTransitionSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(Ready::class, ReadySerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(RenderFirstFrame::class, RenderFirstFrameSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(Seek::class, SeekSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(Seeked::class, SeekedSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(StallEnded::class, StallEndedSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(StallStarted::class, StallStartedSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(TimeChanged::class, TimeChangedSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(TimeShift::class, TimeShiftSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(TimeShifted::class, TimeShiftedSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(Unmuted::class, UnmutedSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(
            VideoPlaybackQualityChanged::class,
            VideoPlaybackQualityChangedSerializer,
            Event::class,
            PlayerEvent::class
        )
        registerPolymorphic(VideoSizeChanged::class, VideoSizeChangedSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(VrStereoChanged::class, VrStereoChangedSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(
            VrViewingDirectionChanged::class,
            VrViewingDirectionChangedSerializer,
            Event::class,
            PlayerEvent::class
        )
        registerPolymorphic(
            VrViewingDirectionChange::class,
            VrViewingDirectionChangeSerializer,
            Event::class,
            PlayerEvent::class
        )
        registerPolymorphic(ScalingModeChanged::class, ScalingModeChangedSerializer, Event::class, PlayerEvent::class)

        // Source events are listed under Event and SourceEvent only. A value from this group is
        // not found when it is read or written as PlayerEvent.
        registerPolymorphic(AudioAdded::class, AudioAddedSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(AudioTrackAdded::class, AudioTrackAddedSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(AudioTrackChanged::class, AudioTrackChangedSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(AudioChanged::class, AudioChangedSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(AudioTracksChanged::class, AudioTracksChangedSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(
            AudioDownloadQualityChanged::class,
            AudioDownloadQualityChangedSerializer,
            Event::class,
            SourceEvent::class
        )
        registerPolymorphic(AudioQualityChanged::class, AudioQualityChangedSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(AudioQualityAdded::class, AudioQualityAddedSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(AudioQualityRemoved::class, AudioQualityRemovedSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(
            AudioQualitiesChanged::class,
            AudioQualitiesChangedSerializer,
            Event::class,
            SourceEvent::class
        )
        registerPolymorphic(AudioRemoved::class, AudioRemovedSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(AudioTrackRemoved::class, AudioTrackRemovedSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(DownloadFinished::class, DownloadFinishedSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(DrmDataParsed::class, DrmDataParsedSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(DurationChanged::class, DurationChangedSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(SourceError::class, SourceErrorSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(SourceWarning::class, SourceWarningSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(Load::class, LoadSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(Loaded::class, LoadedSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(Unloaded::class, UnloadedSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(MetadataParsed::class, MetadataParsedSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(SubtitleTrackAdded::class, SubtitleTrackAddedSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(SubtitleAdded::class, SubtitleAddedSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(
            SubtitleTrackChanged::class,
            SubtitleTrackChangedSerializer,
            Event::class,
            SourceEvent::class
        )
        registerPolymorphic(SubtitleChanged::class, SubtitleChangedSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(
            SubtitleTrackRemoved::class,
            SubtitleTrackRemovedSerializer,
            Event::class,
            SourceEvent::class
        )
        registerPolymorphic(SubtitleRemoved::class, SubtitleRemovedSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(
            SubtitleTracksChanged::class,
            SubtitleTracksChangedSerializer,
            Event::class,
            SourceEvent::class
        )
        registerPolymorphic(
            VideoDownloadQualityChanged::class,
            VideoDownloadQualityChangedSerializer,
            Event::class,
            SourceEvent::class
        )
        registerPolymorphic(VideoQualityChanged::class, VideoQualityChangedSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(VideoQualityAdded::class, VideoQualityAddedSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(VideoQualityRemoved::class, VideoQualityRemovedSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(
            VideoQualitiesChanged::class,
            VideoQualitiesChangedSerializer,
            Event::class,
            SourceEvent::class
        )
    }
    // The module is fully built before it is passed in. d receives it before b, a and c are
    // called.
    host.d(module)
    host.b()
    host.a()
    host.c()
}
