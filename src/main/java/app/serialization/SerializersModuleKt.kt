/*
 * Builds the kotlinx.serialization setup that the app's Json uses: one SerializersModule holding a
 * contextual entry for each listed concrete class and a polymorphic table for each listed base
 * class, followed by three Json settings. Reading lazyNine.value runs the Json builder, which
 * calls installSerializersModule; that function fills the module, sets it on the builder together
 * with ignoreUnknownKeys and the jvmType discriminator, and the builder then creates the Json.
 * registerPolymorphic places one subclass serializer into the table of each base it is given, so
 * one event can be decoded through Event and through PlayerEvent or SourceEvent. Apart from the
 * lazy holder no state is shared, and a conflicting registration throws during that first read,
 * not at a later encode.
 */
package app.serialization

import ads.model.Ad
import ads.model.AdBreak
import ads.model.AdItem
import ads.model.AdSource
import ads.model.AdSurvey
import ads.model.AdSystem
import ads.model.AdTag
import ads.model.AdTagUrlHolder as AdData
import ads.manager.AdController as ImaAdData
import ads.model.Advertiser
import ads.model.AdvertisingConfig
import ads.model2.DefaultAdBreak
import ads.manager.DefaultImaAdBreak as ImaAdBreak
import ads.model2.DefaultLinearAd
import analytics.payloads.AnalyticsLicenseData
import analytics.payloads.CastPayload
import analytics.payloads.ImpressionData
import analytics.payloads.SeekPosition
import app.ads.AdMediaData as DefaultAdData
import app.buffer.BufferConfig
import app.buffer.BufferMediaTypeConfig
import app.decoder.DecoderConfig
import app.drm2.BaseDrmConfig as DrmConfig
import app.interstitials.InterstitialsConfig
import app.metadata.DateRangeMetadata
import app.playback.config.LiveConfig
import app.playback.config.LowLatencyConfig
import app.playback.config.LowLatencySynchronizationConfig
import app.playback.config.SourceLiveConfig
import app.playback.config.SynchronizationConfigEntry
import app.playback.config.TargetSynchronizationConfig
import app.playback.events.Active
import app.playback.events.AdBreakFinished
import app.playback.events.AdBreakStarted
import app.playback.events.AdClicked
import app.playback.events.AdError
import app.playback.events.AdFinishedEvent
import app.playback.events.AdLinearityChangedEvent
import app.playback.events.AdManifestLoad
import app.playback.events.AdManifestLoaded
import app.playback.events.AdQuartileEvent
import app.playback.events.AdScheduledEvent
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
import app.playback.events.CastAvailableEvent
import app.playback.events.CastPaused
import app.playback.events.CastPlaybackFinishedEvent
import app.playback.events.CastPlayingEvent
import app.playback.events.CastStartEvent
import app.playback.events.CastStarted
import app.playback.events.CastStoppedEvent
import app.playback.events.CastTimeUpdatedEvent
import app.playback.events.CastWaitingForDevice
import app.playback.events.CueEnter
import app.playback.events.CueExit
import app.playback.events.Destroy
import app.playback.events.DownloadFinishedEvent
import app.playback.events.DrmDataParsed
import app.playback.events.DroppedVideoFramesEvent
import app.playback.events.DurationChange
import app.playback.events.DvrWindowExceededEvent
import app.playback.events.Error
import app.playback.events.Event
import app.playback.events.FullscreenEnabledEvent
import app.playback.events.FullscreenEnter
import app.playback.events.FullscreenExitEvent
import app.playback.events.Impression
import app.playback.events.InactiveEvent
import app.playback.events.Loaded
import app.playback.events.Metadata
import app.playback.events.MetadataParsed
import app.playback.events.MutedEvent
import app.playback.events.PictureInPictureAvailabilityChangedEvent
import app.playback.events.PictureInPictureEnterEvent
import app.playback.events.PictureInPictureEntered
import app.playback.events.PictureInPictureExit
import app.playback.events.PictureInPictureExitedEvent
import app.playback.events.PlayEvent
import app.playback.events.PlayerEvent
import app.playback.events.PlayingEvent
import app.playback.events.PlaylistTransition
import app.playback.events.Ready
import app.playback.events.RenderFirstFrameEvent
import app.playback.events.Seek
import app.playback.events.Seeked
import app.playback.events.SetSpeedAction
import app.playback.events.SourceAdded
import app.playback.events.SourceEvent
import app.playback.events.SourceRemoved
import app.playback.events.StallStarted
import app.playback.events.SubtitleAdded
import app.playback.events.SubtitleChanged
import app.playback.events.SubtitleRemoved
import app.playback.events.SubtitleTrackAdded
import app.playback.events.SubtitleTrackChanged
import app.playback.events.SubtitleTrackRemoved
import app.playback.events.SubtitleTracksChanged
import app.playback.events.TimeChangedEvent
import app.playback.events.TimeShiftEvent
import app.playback.events.TimeShiftedEvent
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
import app.playback.events.Warning
import app.serialization2.AdBreakFinishedSerializer
import app.serialization2.AdBreakStartedSerializer
import app.serialization2.AdClickedEventSerializer
import app.serialization2.AdErrorEventSerializer
import app.serialization2.AdFinishedEventSerializer
import app.serialization2.AdItemSerializer
import app.serialization2.AdLinearityChangedEventSerializer
import app.serialization2.AdManifestLoadSerializer
import app.serialization2.AdManifestLoadedSerializer
import app.serialization2.AdQuartileEventSerializer
import app.serialization2.AdScheduledEventSerializer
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
import app.serialization2.AudioChangedEventSerializer
import app.serialization2.AudioDownloadQualityChangedEventSerializer
import app.serialization2.AudioQualitiesChangedSerializer
import app.serialization2.AudioQualityAddedEventSerializer
import app.serialization2.AudioQualityChangedEventSerializer
import app.serialization2.AudioQualityRemovedSerializer
import app.serialization2.AudioQualitySerializer
import app.serialization2.AudioRemovedSerializer
import app.serialization2.AudioTrackAddedSerializer
import app.serialization2.AudioTrackChangedSerializer
import app.serialization2.AudioTrackRemovedSerializer
import app.serialization2.AudioTrackSerializer
import app.serialization2.AudioTracksChangedSerializer
import app.serialization2.BinaryFrameSerializer
import app.serialization2.BufferConfigSerializer
import app.serialization2.BufferMediaTypeConfigSerializer
import app.serialization2.CastAvailableEventSerializer
import app.serialization2.CastPayloadSerializer
import app.serialization2.CastPausedSerializer
import app.serialization2.CastPlaybackFinishedSerializer
import app.serialization2.CastPlayingSerializer
import app.serialization2.CastStartSerializer
import app.serialization2.CastStartedSerializer
import app.serialization2.CastStoppedSerializer
import app.serialization2.CastTimeUpdatedEventSerializer
import app.serialization2.CastWaitingForDeviceSerializer
import app.serialization2.CueEnterSerializer
import app.serialization2.CueExitSerializer
import app.serialization2.ChapterFrameSerializer
import app.serialization2.ChapterTocFrameSerializer
import app.serialization2.CommentFrameSerializer
import app.serialization2.DateRangeMetadataSerializer
import app.serialization2.DecoderConfigSerializer
import app.serialization2.DefaultAdBreakSerializer
import app.serialization2.DefaultImaAdBreakSerializer as ImaAdBreakSerializer
import app.serialization2.DefaultAdDataKSerializer as DefaultAdDataSerializer
import app.serialization2.DefaultImaAdDataSerializer as ImaAdDataSerializer
import app.serialization2.DefaultLinearAdSerializer
import app.serialization2.DestroySerializer
import app.serialization2.DownloadFinishedSerializer
import app.serialization2.DrmConfigSerializer
import app.serialization2.DrmDataParsedSerializer
import app.serialization2.DroppedVideoFramesSerializer
import app.serialization2.DurationChangedSerializer
import app.serialization2.DvrWindowExceededSerializer
import app.serialization2.EventMessageSerializer
import app.serialization2.FullscreenEnabledEventSerializer
import app.serialization2.FullscreenEnterSerializer
import app.serialization2.FullscreenExitSerializer
import app.serialization2.GeobFrameSerializer
import app.serialization2.HlsConfigSerializer
import app.serialization2.ImpressionEventSerializer
import app.serialization2.InactiveEventSerializer
import app.serialization2.InterstitialsConfigSerializer
import app.serialization2.LicensingConfigSerializer
import app.serialization2.LiveConfigSerializer
import app.serialization2.LowLatencyConfigSerializer
import app.serialization2.LowLatencySynchronizationConfigSerializer
import app.serialization2.MetadataParsedEventSerializer
import app.serialization2.MediaTrackRoleSerializer
import app.serialization2.MetadataSerializer
import app.serialization2.MetadataSerializer2
import app.serialization2.MutedEventSerializer
import app.serialization2.PictureInPictureAvailabilityChangedSerializer
import app.serialization2.PictureInPictureEnterSerializer
import app.serialization2.PictureInPictureEnteredSerializer
import app.serialization2.PictureInPictureExitedEventSerializer
import app.serialization2.PlayEventSerializer
import app.serialization2.PlaybackConfigSerializer
import app.serialization2.PlayerErrorEventSerializer
import app.serialization2.PlayerEventActiveSerializer
import app.serialization2.PlayerEventPausedSerializer
import app.serialization2.PlayerEventPictureInPictureExitSerializer
import app.serialization2.PlayerEventStallStartedSerializer
import app.serialization2.PlayerEventUnmutedSerializer
import app.serialization2.PlayingEventSerializer
import app.serialization2.PlaylistTransitionSerializer
import app.serialization2.PrivFrameSerializer
import app.serialization2.ReadySerializer
import app.serialization2.RemoteControlConfigSerializer
import app.serialization2.RenderFirstFrameEventSerializer
import app.serialization2.SeekEventSerializer
import app.serialization2.SeekPositionSerializer
import app.serialization2.SeekedSerializer
import app.serialization2.SourceAddedSerializer
import app.serialization2.SourceAudioAddedSerializer
import app.serialization2.SourceEventWarningSerializer
import app.serialization2.SourceItemSerializer
import app.serialization2.SourceLiveConfigSerializer
import app.serialization2.SourceLoadedSerializer
import app.serialization2.SourceNetworkConfigSerializer
import app.serialization2.SourceRemovedSerializer
import app.serialization2.SourceSubtitleAddedSerializer
import app.serialization2.SubtitleChangedEventSerializer
import app.serialization2.SubtitleRemovedSerializer
import app.serialization2.SubtitleTrackAddedSerializer
import app.serialization2.SubtitleTrackChangedSerializer
import app.serialization2.SubtitleTrackRemovedEventSerializer
import app.serialization2.SubtitleTracksChangedSerializer
import app.serialization2.SynchronizationConfigEntrySerializer
import app.serialization2.TargetSynchronizationConfigSerializer
import app.serialization2.TimeChangedEventSerializer
import app.serialization2.TimeShiftEventSerializer
import app.serialization2.TextInformationFrameSerializer
import app.serialization2.TimeShiftedSerializer
import app.serialization2.TimelineReferencePointSerializer
import app.serialization2.TrackInfoSerializer
import app.serialization2.TweaksConfigSerializer
import app.serialization2.UriFrameSerializer
import app.serialization2.UriSerializer
import ads.model2.DefaultOverlayAd
import app.serialization2.DefaultOverlayAdSerializer
import android.net.Uri
import app.serialization2.UrlLinkFrameSerializer
import app.serialization2.VideoDownloadQualityChangedSerializer
import app.serialization2.VideoPlaybackQualityChangedSerializer
import app.serialization2.VideoQualitiesChangedEventSerializer
import app.serialization2.VideoQualityAddedSerializer
import app.serialization2.VideoQualityChangedSerializer
import app.serialization2.VideoQualityRemovedSerializer
import app.serialization2.VideoQualitySerializer
import app.serialization2.VideoSizeChangedSerializer
import app.serialization2.VrConfigSerializer
import app.serialization2.Vector3Serializer
import geometry.ViewingDirection
import app.serialization2.VrStereoChangedSerializer
import app.serialization2.VrViewingDirectionChangeSerializer
import app.serialization2.VrViewingWindowConfigSerializer
import app.thumbnail2.Thumbnail
import app.thumbnail2.ThumbnailTrack
import app.track.AudioTrack2
import app.typed.Typed
import app.scte.ScteMessage
import app.serialization2.ScteMessageSerializer
import app.playback.events.ScalingModeChanged
import app.serialization2.ScalingModeChangedSerializer
import audio.AudioQuality
import cast.RemoteControlConfig
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.SerializersModuleBuilder
import kotlinx.serialization.modules.polymorphic
import media.config.HlsConfig
import media.config.HttpStatusCodes
import media.config.LicensingConfig
import media.config.PlaybackConfig
import media.config.PlayerParcelable
import media.config.TweaksConfig
import media.model.Identifiable
import media.model.MediaTrackRole
import media.quality.VideoQuality
import media.subtitles.SubtitleTrack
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
import metadata.id3.UrlFrame
import source.config.AnalyticsConfig
import source.config.SourceConfig
import source.config.SourceAdaptationConfig
import app.serialization2.SourceAdaptationConfigSerializer
import app.serialization2.SourceConfigSerializer
import source.config.SourceType
import vr.VrConfig
import vr.VrViewingWindowConfig

/**
 * The holder builds its Json only on the first read of `value` and returns that same result
 * afterwards. The default lazy mode synchronizes this first run, so threads that read at
 * the same moment still get one instance. If the factory throws, nothing is stored and the next
 * read runs it again.
 */
val lazyNine = lazy { Json { installSerializersModule(this) } }
// Unused; they stand for the Json instances of LambdaRouter branches 20, 23 and 21, which do not
// compile yet.
// val lazyTen = lazy(ServiceFactory(10))
// val lazyEleven = lazy(ServiceFactory(11))
// val lazyTwelve = lazy(ServiceFactory(12))

/** The serializer typed for the class it is registered with (Java serializers are raw). */
@Suppress("UNCHECKED_CAST")
private fun <T> KSerializer<*>.typed(): KSerializer<T> = this as KSerializer<T>

/** Registers [serializer] for [subClass] as a polymorphic subclass of each of [baseClasses]. */
@Suppress("UNCHECKED_CAST")
fun SerializersModuleBuilder.registerPolymorphic(
    subClass: KClass<*>,
    serializer: KSerializer<*>,
    vararg baseClasses: KClass<*>
) {
    // Adds one registration per listed base. The usual event call passes Event and PlayerEvent, so
    // the same serializer lands in two separate tables and the value can be decoded through either
    // base. An empty base list registers nothing and raises no error. A base listed twice repeats
    // an identical pair, which the builder accepts.
    for (baseClass in baseClasses) {
        // The casts let this one untyped helper feed the typed builder. They also remove the
        // compile-time rule that the subclass extends the base, so each caller must pair a class
        // only with bases it really extends. A polymorphic call for a base that already has a
        // table adds to that table; it does not replace it.
        polymorphic(baseClass as KClass<Any>) {
            // The builder throws while building the module in two cases: this subclass is already
            // registered under the base with a different serializer, or another class under the
            // same base has a serializer with the same serial name. Repeating the same pair is
            // accepted. The serial name comes from serializer.descriptor; it is the value written
            // under the discriminator and the key used to pick this serializer when decoding.
            subclass(subClass as KClass<Any>, serializer as KSerializer<Any>)
        }
    }
}

/**
 * Fills the given builder in a fixed order: the module is built completely first, then assigned,
 * then the flags are set. The Json created from host afterwards reads all of them when it is
 * constructed. Each call builds a fresh module from the same registrations, so several builders
 * each get their own module. Nothing here encodes or decodes; the tables are consulted only when
 * the Json is used.
 */
fun installSerializersModule(host: JsonBuilder) {
    // The block collects entries, and an immutable module is produced when it ends. A class
    // registered twice contextually with a different serializer throws here. That exception leaves
    // this function, the Json builder and the lazyNine read, so the next read retries the whole
    // build. A contextual entry for a base and the polymorphic table that serves it may appear in
    // either order, because both are looked up only at encode or decode time.
    val module = SerializersModule {
        // A registration left as a comment below names a class or a serializer that no file of
        // the app holds yet, or whose file does not build yet; it goes back in with that file.
        // Contextual entries are used for @Contextual properties and for module-aware lookups such
        // as `module.serializer<T>()`. They are kept apart from the polymorphic tables further
        // down. Each event here therefore also needs its registerPolymorphic line before it can be
        // written or read as Event, PlayerEvent or SourceEvent.
        contextual(AdBreakStarted::class, AdBreakStartedSerializer)
        // Serializers declared as Kotlin objects, such as this one, already carry their type. The
        // compiler therefore checks that each matches the class beside it, and no typed() cast is
        // needed.
        contextual(AdBreakFinished::class, AdBreakFinishedSerializer)
        // contextual(AdDiscarded::class, AdDiscardedSerializer)
        contextual(AdSkipped::class, AdSkippedSerializer)
        // INSTANCE is the raw KSerializer<*> of a Java-style singleton, and typed() casts it to
        // KSerializer<AdClicked> so that contextual accepts it. The cast is unchecked. If the
        // serializer handled another class, the module would still build, and the mismatch would
        // show up only as a ClassCastException when an AdClicked is encoded or decoded.
        contextual(AdClicked::class, AdClickedEventSerializer.INSTANCE.typed())
        contextual(AdError::class, AdErrorEventSerializer)
        contextual(AdFinishedEvent::class, AdFinishedEventSerializer)
        contextual(AdLinearityChangedEvent::class, AdLinearityChangedEventSerializer.INSTANCE.typed())
        contextual(AdManifestLoad::class, AdManifestLoadSerializer)
        contextual(AdManifestLoaded::class, AdManifestLoadedSerializer)
        contextual(AdQuartileEvent::class, AdQuartileEventSerializer.INSTANCE.typed())
        contextual(AdScheduledEvent::class, AdScheduledEventSerializer.INSTANCE.typed())
        contextual(AdStarted::class, AdStartedSerializer)
        // Each Cast event from here to CastWaitingForDevice gets an exact-class entry. Its
        // polymorphic entries under Event and PlayerEvent come later. The exact entry serves
        // properties declared with the concrete type, and the table entries serve properties
        // declared as a base.
        contextual(CastAvailableEvent::class, CastAvailableEventSerializer.INSTANCE.typed())
        contextual(CastPaused::class, CastPausedSerializer.INSTANCE.typed())
        contextual(CastPlaybackFinishedEvent::class, CastPlaybackFinishedSerializer.INSTANCE.typed())
        contextual(CastPlayingEvent::class, CastPlayingSerializer.INSTANCE.typed())
        contextual(CastStarted::class, CastStartedSerializer.INSTANCE.typed())
        contextual(CastStartEvent::class, CastStartSerializer.INSTANCE.typed())
        contextual(CastStoppedEvent::class, CastStoppedSerializer.INSTANCE.typed())
        contextual(CastTimeUpdatedEvent::class, CastTimeUpdatedEventSerializer.INSTANCE.typed())
        contextual(CastWaitingForDevice::class, CastWaitingForDeviceSerializer)
        contextual(CueEnter::class, CueEnterSerializer)
        contextual(CueExit::class, CueExitSerializer.INSTANCE.typed())
        contextual(Destroy::class, DestroySerializer.INSTANCE.typed())
        contextual(DroppedVideoFramesEvent::class, DroppedVideoFramesSerializer.INSTANCE.typed())
        contextual(DvrWindowExceededEvent::class, DvrWindowExceededSerializer.INSTANCE.typed())
        // Error here is the imported app.playback.events.Error, not kotlin.Error, because an
        // explicit import takes priority over Kotlin's default imports. Renaming or removing that
        // import would silently change which class this entry and its polymorphic twin refer to.
        contextual(Error::class, PlayerErrorEventSerializer.INSTANCE.typed())
        // contextual(PlayerWarning::class, PlayerWarningSerializer)
        contextual(FullscreenEnabledEvent::class, FullscreenEnabledEventSerializer.INSTANCE.typed())
        // contextual(FullscreenDisabled::class, FullscreenDisabledSerializer)
        contextual(FullscreenEnter::class, FullscreenEnterSerializer.INSTANCE.typed())
        contextual(FullscreenExitEvent::class, FullscreenExitSerializer.INSTANCE.typed())
        contextual(Impression::class, ImpressionEventSerializer)
        // contextual(PlayerInfo::class, PlayerInfoSerializer)
        contextual(MutedEvent::class, MutedEventSerializer.INSTANCE.typed())
        contextual(SetSpeedAction::class, PlayerEventPausedSerializer.INSTANCE.typed())
        contextual(PictureInPictureEnterEvent::class, PictureInPictureEnterSerializer.INSTANCE.typed())
        contextual(PictureInPictureEntered::class, PictureInPictureEnteredSerializer.INSTANCE.typed())
        contextual(PictureInPictureExit::class, PlayerEventPictureInPictureExitSerializer.INSTANCE.typed())
        contextual(PictureInPictureExitedEvent::class, PictureInPictureExitedEventSerializer.INSTANCE.typed())
        contextual(PlayEvent::class, PlayEventSerializer.INSTANCE.typed())
        // contextual(PlaybackSpeedChanged::class, PlaybackSpeedChangedSerializer)
        contextual(Active::class, PlayerEventActiveSerializer.INSTANCE.typed())
        contextual(InactiveEvent::class, InactiveEventSerializer.INSTANCE.typed())
        // SourceAdded and SourceRemoved count as player events in this module. Their polymorphic
        // registrations go under Event and PlayerEvent, not SourceEvent, so a value declared as
        // SourceEvent cannot hold either of them.
        contextual(SourceAdded::class, SourceAddedSerializer)
        contextual(SourceRemoved::class, SourceRemovedSerializer)
        // contextual(PlaybackFinished::class, PlaybackFinishedSerializer)
        contextual(PlayingEvent::class, PlayingEventSerializer.INSTANCE.typed())
        contextual(
            PictureInPictureAvailabilityChangedEvent::class,
            PictureInPictureAvailabilityChangedSerializer.INSTANCE.typed()
        )
        contextual(PlaylistTransition::class, PlaylistTransitionSerializer)
        contextual(Ready::class, ReadySerializer.INSTANCE.typed())
        contextual(RenderFirstFrameEvent::class, RenderFirstFrameEventSerializer.INSTANCE.typed())
        contextual(Seek::class, SeekEventSerializer)
        contextual(Seeked::class, SeekedSerializer.INSTANCE.typed())
        // contextual(StallEnded::class, StallEndedSerializer)
        contextual(StallStarted::class, PlayerEventStallStartedSerializer.INSTANCE.typed())
        contextual(TimeChangedEvent::class, TimeChangedEventSerializer.INSTANCE.typed())
        contextual(TimeShiftEvent::class, TimeShiftEventSerializer.INSTANCE.typed())
        contextual(TimeShiftedEvent::class, TimeShiftedSerializer.INSTANCE.typed())
        contextual(Unmuted::class, PlayerEventUnmutedSerializer.INSTANCE.typed())
        contextual(
            VideoPlaybackQualityChanged::class,
            VideoPlaybackQualityChangedSerializer
        )
        contextual(VideoSizeChanged::class, VideoSizeChangedSerializer.INSTANCE.typed())
        contextual(VrStereoChanged::class, VrStereoChangedSerializer.INSTANCE.typed())
        // contextual(VrViewingDirectionChanged::class, VrViewingDirectionChangedSerializer)
        contextual(VrViewingDirectionChange::class, VrViewingDirectionChangeSerializer.INSTANCE.typed())
        contextual(ScalingModeChanged::class, ScalingModeChangedSerializer.INSTANCE.typed())
        // The events from AudioAdded to VideoQualitiesChanged form the source group. Their
        // polymorphic entries go under Event and SourceEvent, not PlayerEvent, so the choice of
        // base in those later lines decides where each one can be decoded.
        contextual(AudioAdded::class, SourceAudioAddedSerializer)
        contextual(AudioTrackAdded::class, AudioTrackAddedSerializer)
        contextual(AudioTrackChanged::class, AudioTrackChangedSerializer)
        contextual(AudioChanged::class, AudioChangedEventSerializer)
        contextual(AudioTracksChanged::class, AudioTracksChangedSerializer)
        contextual(
            AudioDownloadQualityChanged::class,
            AudioDownloadQualityChangedEventSerializer
        )
        contextual(AudioQualityChanged::class, AudioQualityChangedEventSerializer)
        contextual(AudioQualityAdded::class, AudioQualityAddedEventSerializer)
        contextual(AudioQualityRemoved::class, AudioQualityRemovedSerializer)
        contextual(AudioQualitiesChanged::class, AudioQualitiesChangedSerializer)
        contextual(AudioRemoved::class, AudioRemovedSerializer)
        contextual(AudioTrackRemoved::class, AudioTrackRemovedSerializer)
        // DownloadFinishedEvent belongs to the source group: its polymorphic registration is under
        // SourceEvent, not PlayerEvent.
        contextual(DownloadFinishedEvent::class, DownloadFinishedSerializer.INSTANCE.typed())
        contextual(DrmDataParsed::class, DrmDataParsedSerializer)
        contextual(DurationChange::class, DurationChangedSerializer)
        // contextual(SourceError::class, SourceErrorSerializer)
        contextual(Warning::class, SourceEventWarningSerializer.INSTANCE.typed())
        // contextual(Load::class, LoadSerializer)
        contextual(Loaded::class, SourceLoadedSerializer)
        // contextual(Unloaded::class, UnloadedSerializer)
        contextual(MetadataParsed::class, MetadataParsedEventSerializer)
        contextual(SubtitleTrackAdded::class, SubtitleTrackAddedSerializer)
        contextual(SubtitleAdded::class, SourceSubtitleAddedSerializer)
        contextual(SubtitleTrackChanged::class, SubtitleTrackChangedSerializer)
        contextual(SubtitleChanged::class, SubtitleChangedEventSerializer)
        contextual(SubtitleTrackRemoved::class, SubtitleTrackRemovedEventSerializer)
        contextual(SubtitleRemoved::class, SubtitleRemovedSerializer)
        contextual(SubtitleTracksChanged::class, SubtitleTracksChangedSerializer)
        contextual(
            VideoDownloadQualityChanged::class,
            VideoDownloadQualityChangedSerializer
        )
        contextual(VideoQualityChanged::class, VideoQualityChangedSerializer)
        contextual(VideoQualityAdded::class, VideoQualityAddedSerializer)
        contextual(VideoQualityRemoved::class, VideoQualityRemovedSerializer)
        contextual(VideoQualitiesChanged::class, VideoQualitiesChangedEventSerializer)

        // Maps the base class Event to its polymorphic serializer. A @Contextual Event property,
        // or a module lookup for Event, therefore writes an object whose jvmType key holds the
        // subclass's serial name, followed by that subclass's fields. Decoding reads jvmType first
        // and picks the serializer from the Event table. If the name has no entry, or the key is
        // absent, decoding throws a SerializationException, because no default deserializer is
        // registered for Event.
        contextual(Event::class, PolymorphicSerializer(Event::class))
        // PlayerEvent resolves only through its own table, which holds the player group and none
        // of the source group. For example, an object whose jvmType is AudioAdded's serial name
        // decodes as Event but throws when read as PlayerEvent.
        contextual(PlayerEvent::class, PolymorphicSerializer(PlayerEvent::class))
        // SourceEvent works like PlayerEvent but holds the source group. AudioAdded through
        // VideoQualitiesChanged, plus DownloadFinishedEvent, decode here; SourceAdded, for
        // instance, does not.
        contextual(SourceEvent::class, PolymorphicSerializer(SourceEvent::class))

        // contextual(SessionSnapshot::class, SessionSnapshotSerializer)
        contextual(SubtitleTrack::class, SourceItemSerializer.INSTANCE.typed())
        // contextual(FrameSize::class, FrameSizeSerializer)
        contextual(VideoQuality::class, VideoQualitySerializer.INSTANCE.typed())
        contextual(AudioTrack2::class, AudioTrackSerializer.INSTANCE.typed())
        contextual(Thumbnail::class, UriFrameSerializer.INSTANCE.typed())
        contextual(SynchronizationConfigEntry::class, SynchronizationConfigEntrySerializer.INSTANCE.typed())
        contextual(AdSystem::class, AdSystemSerializer.INSTANCE.typed())
        // contextual(AdConfig::class, AdConfigSerializer)
        contextual(AnalyticsLicenseData::class, AnalyticsLicenseDataSerializer.INSTANCE.typed())
        // Read contextually by the Seek, CastWaitingForDevice and Impression event serializers.
        contextual(SeekPosition::class, SeekPositionSerializer)
        contextual(CastPayload::class, CastPayloadSerializer.INSTANCE.typed())
        // Takes the serializer from ImpressionData's own companion serializer() instead of a
        // separate serializer object. The Impression event serializer can find it here when it
        // asks the module for ImpressionData.
        contextual(ImpressionData::class, ImpressionData.serializer())
        // A @Contextual TypedItem always goes through TypedItemSerializer. A value read
        // polymorphically as TypedItem is dispatched through the table built further down, which
        // holds PlaylistItem.
        // contextual(TypedItem::class, TypedItemSerializer)
        // contextual(PlaylistItem::class, PlaylistItemSerializer)
        contextual(AudioQuality::class, AudioQualitySerializer.INSTANCE.typed())
        // android.net.Uri is a platform class that cannot be annotated, so an entry in this module
        // is the way to attach a serializer to it. Any @Contextual Uri property in the app
        // resolves here.
        contextual(Uri::class, UriSerializer.INSTANCE.typed())
        // contextual(OfflineItem::class, OfflineItemSerializer)
        contextual(AdSurvey::class, AdSurveySerializer.INSTANCE.typed())
        contextual(AdvertisingConfig::class, AdvertisingConfigSerializer.INSTANCE.typed())
        // contextual(StyleConfig::class, StyleConfigSerializer)
        // contextual(PlayerConfig::class, PlayerConfigSerializer)
        contextual(RemoteControlConfig::class, RemoteControlConfigSerializer.INSTANCE.typed())
        contextual(ThumbnailTrack::class, TrackInfoSerializer.INSTANCE.typed())
        contextual(BufferConfig::class, BufferConfigSerializer)
        contextual(Advertiser::class, AdvertiserSerializer.INSTANCE.typed())
        // DrmConfig is the import alias of BaseDrmConfig, so this entry is keyed by
        // BaseDrmConfig's class. Contextual lookup matches the exact class only, so a subclass of
        // BaseDrmConfig finds no entry through this line.
        contextual(DrmConfig::class, DrmConfigSerializer)
        contextual(ThumbnailTrack::class, TrackInfoSerializer.INSTANCE.typed())
        contextual(LiveConfig::class, LiveConfigSerializer)
        // contextual(BufferType::class, BufferTypeSerializer)
        // contextual(BufferHealth::class, BufferHealthSerializer)
        // contextual(TypedList::class, TypedListSerializer)
        // contextual(TypedValue::class, TypedValueSerializer)
        contextual(PlaybackConfig::class, PlaybackConfigSerializer)
        contextual(BufferMediaTypeConfig::class, BufferMediaTypeConfigSerializer.INSTANCE.typed())
        contextual(MediaTrackRole::class, MediaTrackRoleSerializer.INSTANCE.typed())
        // AdSource and AdTag have exact-class entries only. No AdItem table is built in this
        // module, so neither can be decoded through a polymorphic AdItem.
        contextual(AdSource::class, AdSourceSerializer.INSTANCE.typed())
        contextual(AdTag::class, AdTagSerializer.INSTANCE.typed())
        // Read contextually by the AdError event serializer.
        contextual(AdItem::class, AdItemSerializer.INSTANCE.typed())
        // AdData is the alias of AdTagUrlHolder. Mapping it to its polymorphic serializer sends a
        // @Contextual AdData property through the AdData table built later, which picks
        // DefaultAdData or ImaAdData from jvmType. The two entries that follow serve properties
        // declared with those concrete types.
        contextual(AdData::class, PolymorphicSerializer(AdData::class))
        // DefaultAdData aliases AdMediaData, and ImaAdData on the next line aliases AdController.
        // The same serializer objects are used again in the AdData table, so both paths encode the
        // same fields; the polymorphic path also adds the jvmType key.
        contextual(DefaultAdData::class, DefaultAdDataSerializer)
        contextual(ImaAdData::class, ImaAdDataSerializer.INSTANCE.typed())
        // Same arrangement as AdData: AdBreak resolves through its own polymorphic table, whose
        // two subclasses are DefaultAdBreak and the DefaultImaAdBreak imported as ImaAdBreak.
        contextual(AdBreak::class, PolymorphicSerializer(AdBreak::class))
        contextual(DefaultAdBreak::class, DefaultAdBreakSerializer)
        contextual(ImaAdBreak::class, ImaAdBreakSerializer.INSTANCE.typed())
        // Ad also resolves polymorphically, to DefaultLinearAd or DefaultOverlayAd. A new ad type
        // needs an entry in the Ad table, not only an exact-class entry, before a value declared
        // as Ad can hold it.
        contextual(Ad::class, PolymorphicSerializer(Ad::class))
        contextual(DefaultLinearAd::class, DefaultLinearAdSerializer)
        contextual(DefaultOverlayAd::class, DefaultOverlayAdSerializer.INSTANCE.typed())
        // contextual(WidevineConfig::class, WidevineConfigSerializer)
        contextual(LowLatencyConfig::class, LowLatencyConfigSerializer)
        contextual(HlsConfig::class, HlsConfigSerializer)
        // Read contextually by the LowLatencyConfig, HlsConfig and SourceLiveConfig serializers.
        contextual(LowLatencySynchronizationConfig::class, LowLatencySynchronizationConfigSerializer.INSTANCE.typed())
        contextual(InterstitialsConfig::class, InterstitialsConfigSerializer.INSTANCE.typed())
        contextual(TargetSynchronizationConfig::class, TargetSynchronizationConfigSerializer.INSTANCE.typed())
        // contextual(BufferLevel::class, BufferLevelSerializer)
        // Bitmap is an Android platform class, so its serializer can only be supplied this way.
        // contextual(Bitmap::class, BitmapSerializer)
        contextual(ViewingDirection::class, Vector3Serializer.INSTANCE.typed())
        // contextual(DefaultBandwidthMeter::class, DefaultBandwidthMeterSerializer)
        // contextual(NetworkBandwidthMeter::class, NetworkBandwidthMeterSerializer)
        // contextual(SourceBandwidthMeter::class, SourceBandwidthMeterSerializer)
        // contextual(ExperimentalBandwidthMeter::class, ExperimentalBandwidthMeterSerializer)
        contextual(TweaksConfig::class, TweaksConfigSerializer)
        // contextual(DefaultBandwidthConfig::class, DefaultBandwidthConfigSerializer)
        // contextual(NetworkConfig::class, NetworkConfigSerializer)
        // contextual(NetworkLoadErrorFallback::class, NetworkLoadErrorFallbackSerializer)
        // contextual(DefaultExtensionConfig::class, DefaultExtensionConfigSerializer)
        // contextual(ExperimentalExtensionConfig::class, ExperimentalExtensionConfigSerializer)
        // contextual(DefaultCustomConfig::class, DefaultCustomConfigSerializer)
        contextual(AnalyticsConfig::class, SourceNetworkConfigSerializer.INSTANCE.typed())
        contextual(SourceLiveConfig::class, SourceLiveConfigSerializer)
        // Read contextually by the source config surrogate for a non-default adaptationConfig.
        contextual(SourceAdaptationConfig::class, SourceAdaptationConfigSerializer.INSTANCE.typed())
        // PlayerConfig is registered a second time with the same serializer object, which the
        // builder accepts. A different serializer for this class here would throw during building.
        // contextual(PlayerConfig::class, PlayerConfigSerializer)
        // contextual(SourceOptions::class, SourceOptionsSerializer)
        contextual(SourceType::class, TimelineReferencePointSerializer)
        contextual(SourceConfig::class, SourceConfigSerializer)
        contextual(VrConfig::class, VrConfigSerializer)
        contextual(DecoderConfig::class, DecoderConfigSerializer.INSTANCE.typed())
        // The frame entries from ApicFrame to PrivFrame serve exact-type properties. The same
        // serializer objects are also added to the Typed and Id3Frame tables later. Contextual and
        // polymorphic registrations are kept in separate maps, so registering a frame in both
        // raises no conflict.
        contextual(ApicFrame::class, ApicFrameSerializer.INSTANCE.typed())
        contextual(BinaryFrame::class, BinaryFrameSerializer.INSTANCE.typed())
        contextual(ChapterFrame::class, ChapterFrameSerializer.INSTANCE.typed())
        contextual(ChapterTocFrame::class, ChapterTocFrameSerializer.INSTANCE.typed())
        contextual(CommentFrame::class, CommentFrameSerializer.INSTANCE.typed())
        // DateRangeMetadata and EventMessage are not added to Id3Frame. Apart from these entries
        // they appear only in the Typed table, so they decode as Typed but throw when read as
        // Id3Frame.
        contextual(DateRangeMetadata::class, DateRangeMetadataSerializer.INSTANCE.typed())
        contextual(EventMessage::class, EventMessageSerializer.INSTANCE.typed())
        contextual(GeobFrame::class, GeobFrameSerializer.INSTANCE.typed())
        contextual(PrivFrame::class, PrivFrameSerializer.INSTANCE.typed())
        // ScteMessageSerializer.INSTANCE is passed without typed(), so its declared type must
        // already match ScteMessage for this to compile. The Typed table uses the same object.
        contextual(ScteMessage::class, ScteMessageSerializer.INSTANCE)
        // This Metadata is the imported app.playback.events.Metadata event. The next entry
        // registers app.typed.Metadata by its full name. The two KClass keys differ, so the
        // entries do not collide even though both classes are named Metadata.
        contextual(Metadata::class, MetadataSerializer)
        // The entries of an event's metadata, read contextually by the Metadata and MetadataParsed
        // event serializers.
        contextual(app.typed.Metadata::class, MetadataSerializer2.INSTANCE)
        contextual(VrViewingWindowConfig::class, VrViewingWindowConfigSerializer.INSTANCE.typed())
        contextual(LicensingConfig::class, LicensingConfigSerializer.INSTANCE.typed())

        // Typed receives three classes directly in this block and nine ID3 frame classes from the
        // registerPolymorphic calls that follow, twelve in all. All twelve serial names must
        // differ within Typed, or the module build throws.
        polymorphic(Typed::class) {
            subclass(DateRangeMetadata::class, DateRangeMetadataSerializer.INSTANCE.typed())
            subclass(EventMessage::class, EventMessageSerializer.INSTANCE.typed())
            subclass(ScteMessage::class, ScteMessageSerializer.INSTANCE)
        }
        // Each frame call registers its serializer first under Typed, adding to the table opened
        // just above instead of replacing it, and then under Id3Frame. Id3Frame therefore ends up
        // holding exactly the nine frame classes.
        registerPolymorphic(ApicFrame::class, ApicFrameSerializer.INSTANCE, Typed::class, Id3Frame::class)
        registerPolymorphic(BinaryFrame::class, BinaryFrameSerializer.INSTANCE, Typed::class, Id3Frame::class)
        registerPolymorphic(ChapterFrame::class, ChapterFrameSerializer.INSTANCE, Typed::class, Id3Frame::class)
        registerPolymorphic(ChapterTocFrame::class, ChapterTocFrameSerializer.INSTANCE, Typed::class, Id3Frame::class)
        registerPolymorphic(CommentFrame::class, CommentFrameSerializer.INSTANCE, Typed::class, Id3Frame::class)
        registerPolymorphic(GeobFrame::class, GeobFrameSerializer.INSTANCE, Typed::class, Id3Frame::class)
        registerPolymorphic(PrivFrame::class, PrivFrameSerializer.INSTANCE, Typed::class, Id3Frame::class)
        registerPolymorphic(
            TextInformationFrame::class,
            TextInformationFrameSerializer.INSTANCE,
            Typed::class,
            Id3Frame::class
        )
        // UrlFrame is paired with UrlLinkFrameSerializer. The jvmType written for a UrlFrame is
        // the serial name in that serializer's descriptor, not the class name, so renaming the
        // class does not change stored JSON, but changing the descriptor name does.
        registerPolymorphic(UrlFrame::class, UrlLinkFrameSerializer.INSTANCE, Typed::class, Id3Frame::class)

        // This AdItem block adds the same two pairs that are added again further down. The second
        // time is accepted because each pair uses the same serializer object.
        // polymorphic(AdItem::class) {
        // subclass(AdSource::class, AdSourceSerializer)
        // subclass(AdTag::class, AdTagSerializer)
        // }

        // Both bases receive the same serializer, so a value written as BaseConfig can be read
        // back as CustomConfig, because both use the same serial name.
        // registerPolymorphic(
        // DefaultCustomConfig::class,
        // DefaultCustomConfigSerializer,
        // BaseConfig::class,
        // CustomConfig::class
        // )
        // ExtensionConfig appears twice in the argument list. The second registration repeats the
        // first with the same serializer and is accepted.
        // registerPolymorphic(
        // DefaultExtensionConfig::class,
        // DefaultExtensionConfigSerializer,
        // BaseConfig::class,
        // ExtensionConfig::class,
        // ExtensionConfig::class
        // )
        // registerPolymorphic(
        // ExperimentalExtensionConfig::class,
        // ExperimentalExtensionConfigSerializer,
        // BaseConfig::class,
        // ExtensionConfig::class,
        // ExtensionConfig::class
        // )
        // Under BandwidthConfig, six subclasses end up sharing one table: four meters,
        // DefaultBandwidthConfig and NetworkConfig. Their serial names must all differ.
        // registerPolymorphic(
        // DefaultBandwidthMeter::class,
        // DefaultBandwidthMeterSerializer,
        // BandwidthMeterType::class,
        // BandwidthConfig::class
        // )
        // registerPolymorphic(
        // SourceBandwidthMeter::class,
        // SourceBandwidthMeterSerializer,
        // BandwidthMeterType::class,
        // BandwidthConfig::class
        // )
        // registerPolymorphic(
        // ExperimentalBandwidthMeter::class,
        // ExperimentalBandwidthMeterSerializer,
        // BandwidthMeterType::class,
        // BandwidthConfig::class
        // )
        // This loop adds ten registrations, one for each listed base. NetworkConfig is one of
        // those bases, so a polymorphic NetworkConfig can hold a NetworkBandwidthMeter as well as
        // a NetworkConfig.
        // registerPolymorphic(
        // NetworkBandwidthMeter::class,
        // NetworkBandwidthMeterSerializer,
        // BandwidthConfig::class,
        // BandwidthMeterType::class,
        // ExperimentalConfig::class,
        // EstimateConfig::class,
        // SlidingPercentile::class,
        // ExponentialWeightedAverage::class,
        // AdaptationConfig::class,
        // NetworkConfig::class
        // )
        // registerPolymorphic(DefaultBandwidthConfig::class, DefaultBandwidthConfigSerializer, BandwidthConfig::class)
        // NetworkConfig is listed among its own bases. A property declared as polymorphic
        // NetworkConfig can then encode a plain NetworkConfig value through
        // NetworkConfigSerializer.
        // registerPolymorphic(
        // NetworkConfig::class,
        // NetworkConfigSerializer,
        // BandwidthConfig::class,
        // ExperimentalConfig::class,
        // EstimateConfig::class,
        // SlidingPercentile::class,
        // ExponentialWeightedAverage::class,
        // NetworkConfig::class
        // )

        polymorphic(PlayerParcelable::class) {
            // subclass(NetworkLoadErrorFallback::class, NetworkLoadErrorFallbackSerializer)
        }
        polymorphic(HttpStatusCodes::class) {
            // subclass(NetworkLoadErrorFallback::class, NetworkLoadErrorFallbackSerializer)
        }
        polymorphic(PlayerParcelable::class) {
            // subclass(SourceLoadErrorFallback::class, SourceLoadErrorFallbackSerializer)
        }

        // SessionSnapshot resolves through SessionState and Typed. It also has its own contextual
        // entry above for non-polymorphic use.
        // registerPolymorphic(SessionSnapshot::class, SessionSnapshotSerializer, SessionState::class, Typed::class)

        // polymorphic(TypedItem::class) {
        // subclass(PlaylistItem::class, PlaylistItemSerializer)
        // }
        // A polymorphic Quality dispatches by runtime class to AudioQuality or VideoQuality. Any
        // other Quality subtype has no entry and fails when encoded.
        polymorphic(Identifiable::class) {
            // Identifiable's table holds exactly AudioQuality and VideoQuality, using the same
            // serializer objects as their contextual entries. Encoding an Identifiable of any
            // other runtime class throws a SerializationException, and so does decoding a jvmType
            // that names neither of the two.
            subclass(AudioQuality::class, AudioQualitySerializer.INSTANCE.typed())
            subclass(VideoQuality::class, VideoQualitySerializer.INSTANCE.typed())
        }
        // polymorphic(AdItem::class) {
        // subclass(AdSource::class, AdSourceSerializer)
        // subclass(AdTag::class, AdTagSerializer)
        // }
        polymorphic(AdData::class) {
            // The keys here are the aliased classes AdMediaData and AdController under the base
            // AdTagUrlHolder. Together with the contextual AdData entry, this lets a @Contextual
            // AdData property carry either implementation and be read back as the right one.
            subclass(DefaultAdData::class, DefaultAdDataSerializer)
            subclass(ImaAdData::class, ImaAdDataSerializer.INSTANCE.typed())
        }
        polymorphic(AdBreak::class) {
            // The serializer objects here are the ones used by the exact-class AdBreak entries
            // above, so a break decodes to the same fields whether its property is declared as
            // AdBreak or as the concrete class.
            subclass(DefaultAdBreak::class, DefaultAdBreakSerializer)
            subclass(ImaAdBreak::class, ImaAdBreakSerializer.INSTANCE.typed())
        }
        // The Ad table is built separately from AdBreak's. An ad serial name must be unique only
        // among the Ad subclasses, not across the other ad tables.
        polymorphic(Ad::class) {
            subclass(DefaultLinearAd::class, DefaultLinearAdSerializer)
            subclass(DefaultOverlayAd::class, DefaultOverlayAdSerializer.INSTANCE.typed())
        }

        // Player-group events from here to ScalingModeChanged go under Event and PlayerEvent. The
        // Event table also receives the source group below, so serial names must differ across
        // both groups; a clash throws while the module is built, during the first lazyNine read.
        registerPolymorphic(AdBreakStarted::class, AdBreakStartedSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(AdBreakFinished::class, AdBreakFinishedSerializer, Event::class, PlayerEvent::class)
        // registerPolymorphic(AdDiscarded::class, AdDiscardedSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(AdSkipped::class, AdSkippedSerializer, Event::class, PlayerEvent::class)
        // registerPolymorphic takes KSerializer<*>, so INSTANCE is passed without typed(); the
        // casts inside the helper do that job instead.
        registerPolymorphic(AdClicked::class, AdClickedEventSerializer.INSTANCE, Event::class, PlayerEvent::class)
        registerPolymorphic(AdError::class, AdErrorEventSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(AdFinishedEvent::class, AdFinishedEventSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(AdLinearityChangedEvent::class, AdLinearityChangedEventSerializer.INSTANCE, Event::class, PlayerEvent::class)
        registerPolymorphic(AdManifestLoad::class, AdManifestLoadSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(AdManifestLoaded::class, AdManifestLoadedSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(AdQuartileEvent::class, AdQuartileEventSerializer.INSTANCE, Event::class, PlayerEvent::class)
        registerPolymorphic(AdScheduledEvent::class, AdScheduledEventSerializer.INSTANCE, Event::class, PlayerEvent::class)
        registerPolymorphic(AdStarted::class, AdStartedSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(CastAvailableEvent::class, CastAvailableEventSerializer.INSTANCE, Event::class, PlayerEvent::class)
        registerPolymorphic(CastPaused::class, CastPausedSerializer.INSTANCE, Event::class, PlayerEvent::class)
        registerPolymorphic(
            CastPlaybackFinishedEvent::class,
            CastPlaybackFinishedSerializer.INSTANCE,
            Event::class,
            PlayerEvent::class
        )
        registerPolymorphic(CastPlayingEvent::class, CastPlayingSerializer.INSTANCE, Event::class, PlayerEvent::class)
        registerPolymorphic(CastStarted::class, CastStartedSerializer.INSTANCE, Event::class, PlayerEvent::class)
        registerPolymorphic(CastStartEvent::class, CastStartSerializer.INSTANCE, Event::class, PlayerEvent::class)
        registerPolymorphic(CastStoppedEvent::class, CastStoppedSerializer.INSTANCE, Event::class, PlayerEvent::class)
        registerPolymorphic(CastTimeUpdatedEvent::class, CastTimeUpdatedEventSerializer.INSTANCE, Event::class, PlayerEvent::class)
        registerPolymorphic(
            CastWaitingForDevice::class,
            CastWaitingForDeviceSerializer,
            Event::class,
            PlayerEvent::class
        )
        registerPolymorphic(CueEnter::class, CueEnterSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(CueExit::class, CueExitSerializer.INSTANCE, Event::class, PlayerEvent::class)
        registerPolymorphic(Destroy::class, DestroySerializer.INSTANCE, Event::class, PlayerEvent::class)
        registerPolymorphic(DroppedVideoFramesEvent::class, DroppedVideoFramesSerializer.INSTANCE, Event::class, PlayerEvent::class)
        registerPolymorphic(DvrWindowExceededEvent::class, DvrWindowExceededSerializer.INSTANCE, Event::class, PlayerEvent::class)
        registerPolymorphic(Error::class, PlayerErrorEventSerializer.INSTANCE, Event::class, PlayerEvent::class)
        // registerPolymorphic(PlayerWarning::class, PlayerWarningSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(FullscreenEnabledEvent::class, FullscreenEnabledEventSerializer.INSTANCE, Event::class, PlayerEvent::class)
        // registerPolymorphic(FullscreenDisabled::class, FullscreenDisabledSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(FullscreenEnter::class, FullscreenEnterSerializer.INSTANCE, Event::class, PlayerEvent::class)
        registerPolymorphic(FullscreenExitEvent::class, FullscreenExitSerializer.INSTANCE, Event::class, PlayerEvent::class)
        registerPolymorphic(Impression::class, ImpressionEventSerializer, Event::class, PlayerEvent::class)
        // registerPolymorphic(PlayerInfo::class, PlayerInfoSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(Metadata::class, MetadataSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(MutedEvent::class, MutedEventSerializer.INSTANCE, Event::class, PlayerEvent::class)
        registerPolymorphic(SetSpeedAction::class, PlayerEventPausedSerializer.INSTANCE, Event::class, PlayerEvent::class)
        registerPolymorphic(
            PictureInPictureEnterEvent::class,
            PictureInPictureEnterSerializer.INSTANCE,
            Event::class,
            PlayerEvent::class
        )
        registerPolymorphic(
            PictureInPictureEntered::class,
            PictureInPictureEnteredSerializer.INSTANCE,
            Event::class,
            PlayerEvent::class
        )
        registerPolymorphic(
            PictureInPictureExit::class,
            PlayerEventPictureInPictureExitSerializer.INSTANCE,
            Event::class,
            PlayerEvent::class
        )
        registerPolymorphic(
            PictureInPictureExitedEvent::class,
            PictureInPictureExitedEventSerializer.INSTANCE,
            Event::class,
            PlayerEvent::class
        )
        registerPolymorphic(PlayEvent::class, PlayEventSerializer.INSTANCE, Event::class, PlayerEvent::class)
        // registerPolymorphic(
        // PlaybackSpeedChanged::class,
        // PlaybackSpeedChangedSerializer,
        // Event::class,
        // PlayerEvent::class
        // )
        registerPolymorphic(Active::class, PlayerEventActiveSerializer.INSTANCE, Event::class, PlayerEvent::class)
        registerPolymorphic(InactiveEvent::class, InactiveEventSerializer.INSTANCE, Event::class, PlayerEvent::class)
        registerPolymorphic(SourceAdded::class, SourceAddedSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(SourceRemoved::class, SourceRemovedSerializer, Event::class, PlayerEvent::class)
        // registerPolymorphic(PlaybackFinished::class, PlaybackFinishedSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(PlayingEvent::class, PlayingEventSerializer.INSTANCE, Event::class, PlayerEvent::class)
        registerPolymorphic(
            PictureInPictureAvailabilityChangedEvent::class,
            PictureInPictureAvailabilityChangedSerializer.INSTANCE,
            Event::class,
            PlayerEvent::class
        )
        registerPolymorphic(PlaylistTransition::class, PlaylistTransitionSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(Ready::class, ReadySerializer.INSTANCE, Event::class, PlayerEvent::class)
        registerPolymorphic(RenderFirstFrameEvent::class, RenderFirstFrameEventSerializer.INSTANCE, Event::class, PlayerEvent::class)
        registerPolymorphic(Seek::class, SeekEventSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(Seeked::class, SeekedSerializer.INSTANCE, Event::class, PlayerEvent::class)
        // registerPolymorphic(StallEnded::class, StallEndedSerializer, Event::class, PlayerEvent::class)
        registerPolymorphic(StallStarted::class, PlayerEventStallStartedSerializer.INSTANCE, Event::class, PlayerEvent::class)
        registerPolymorphic(TimeChangedEvent::class, TimeChangedEventSerializer.INSTANCE, Event::class, PlayerEvent::class)
        registerPolymorphic(TimeShiftEvent::class, TimeShiftEventSerializer.INSTANCE, Event::class, PlayerEvent::class)
        registerPolymorphic(TimeShiftedEvent::class, TimeShiftedSerializer.INSTANCE, Event::class, PlayerEvent::class)
        registerPolymorphic(Unmuted::class, PlayerEventUnmutedSerializer.INSTANCE, Event::class, PlayerEvent::class)
        registerPolymorphic(
            VideoPlaybackQualityChanged::class,
            VideoPlaybackQualityChangedSerializer,
            Event::class,
            PlayerEvent::class
        )
        registerPolymorphic(VideoSizeChanged::class, VideoSizeChangedSerializer.INSTANCE, Event::class, PlayerEvent::class)
        registerPolymorphic(VrStereoChanged::class, VrStereoChangedSerializer.INSTANCE, Event::class, PlayerEvent::class)
        // registerPolymorphic(
        // VrViewingDirectionChanged::class,
        // VrViewingDirectionChangedSerializer,
        // Event::class,
        // PlayerEvent::class
        // )
        registerPolymorphic(
            VrViewingDirectionChange::class,
            VrViewingDirectionChangeSerializer.INSTANCE,
            Event::class,
            PlayerEvent::class
        )
        // ScalingModeChanged is the last player-group event. Player events added later need this
        // same pair of bases to be readable as PlayerEvent as well as Event.
        registerPolymorphic(ScalingModeChanged::class, ScalingModeChangedSerializer.INSTANCE, Event::class, PlayerEvent::class)

        // Source-group events from here to VideoQualitiesChanged go under Event and SourceEvent,
        // never PlayerEvent. A source event added later with only an exact-class entry above could
        // still be written as its own type, but not as Event or SourceEvent.
        registerPolymorphic(AudioAdded::class, SourceAudioAddedSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(AudioTrackAdded::class, AudioTrackAddedSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(AudioTrackChanged::class, AudioTrackChangedSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(AudioChanged::class, AudioChangedEventSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(AudioTracksChanged::class, AudioTracksChangedSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(
            AudioDownloadQualityChanged::class,
            AudioDownloadQualityChangedEventSerializer,
            Event::class,
            SourceEvent::class
        )
        registerPolymorphic(AudioQualityChanged::class, AudioQualityChangedEventSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(AudioQualityAdded::class, AudioQualityAddedEventSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(AudioQualityRemoved::class, AudioQualityRemovedSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(
            AudioQualitiesChanged::class,
            AudioQualitiesChangedSerializer,
            Event::class,
            SourceEvent::class
        )
        registerPolymorphic(AudioRemoved::class, AudioRemovedSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(AudioTrackRemoved::class, AudioTrackRemovedSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(DownloadFinishedEvent::class, DownloadFinishedSerializer.INSTANCE, Event::class, SourceEvent::class)
        registerPolymorphic(DrmDataParsed::class, DrmDataParsedSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(DurationChange::class, DurationChangedSerializer, Event::class, SourceEvent::class)
        // registerPolymorphic(SourceError::class, SourceErrorSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(Warning::class, SourceEventWarningSerializer.INSTANCE, Event::class, SourceEvent::class)
        // registerPolymorphic(Load::class, LoadSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(Loaded::class, SourceLoadedSerializer, Event::class, SourceEvent::class)
        // registerPolymorphic(Unloaded::class, UnloadedSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(MetadataParsed::class, MetadataParsedEventSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(SubtitleTrackAdded::class, SubtitleTrackAddedSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(SubtitleAdded::class, SourceSubtitleAddedSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(
            SubtitleTrackChanged::class,
            SubtitleTrackChangedSerializer,
            Event::class,
            SourceEvent::class
        )
        registerPolymorphic(SubtitleChanged::class, SubtitleChangedEventSerializer, Event::class, SourceEvent::class)
        registerPolymorphic(
            SubtitleTrackRemoved::class,
            SubtitleTrackRemovedEventSerializer,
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
        // The Event table is complete after this call. It holds every player-group and
        // source-group event registered in this module, and each of them is also in exactly one of
        // PlayerEvent and SourceEvent.
        registerPolymorphic(
            VideoQualitiesChanged::class,
            VideoQualitiesChangedEventSerializer,
            Event::class,
            SourceEvent::class
        )
    }
    // The module is fully built before it is passed in, then the three settings follow.
    host.serializersModule = module
    // When a serializer reads by its descriptor's element names, an input key it does not declare
    // is skipped instead of throwing. For example, an extra "legacy" field beside an event's known
    // fields is dropped on read. Serializers that parse the JSON tree themselves handle such keys
    // in their own code.
    host.ignoreUnknownKeys = true
    // Every polymorphic value is written as an object with a jvmType key holding the subclass's
    // serial name, and reading looks that key up in the matching table. When the Json is
    // constructed, kotlinx.serialization checks each registered polymorphic subclass against this
    // key: a descriptor with its own element named jvmType, or a subclass of primitive or enum
    // kind, makes construction throw.
    host.classDiscriminator = "jvmType"
    // The hand-written descriptors carry no element serializers, so a name lookup must not
    // take the alternative-names path, which hashes the descriptor.
    host.useAlternativeNames = false
}
