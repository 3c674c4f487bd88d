/*
 * Builds the playable media source for one player source, found by url. createMediaSource resolves
 * that source and makes cache-backed data source factories for manifests, segments and, for HLS,
 * variant playlists. For offline configs it wraps those factories in offline caches. It then picks
 * a media3 factory by stream type, applies shared settings, builds the MediaItem with any
 * downloaded stream keys, and merges in sidecar subtitle sources that a text renderer can play.
 * The result gets DRM and load event listeners and is wrapped in an AggregatingMediaSource with a
 * start offset transform. All fields are set once, and each call builds new factories.
 */
package app.datasource;

import alsania.CastPlayerContract;
import alsania.PlayerEnvironment;
import alsania.PlayerSource;
import alsania.SourceResolver;

import android.net.Uri;
import android.os.Handler;

import app.cache.CacheDataSourceFactory;
import app.cache.CacheSourceProvider;

import androidx.media3.exoplayer.RendererCapabilities;

import androidx.media3.exoplayer.source.chunk.BundledChunkExtractor;



import kotlin.collections.CollectionsKt;

import app.metadata.MetadataFile;

import app.dash.DashChunkSourceFactory;
import androidx.media3.exoplayer.dash.DashMediaSource;

import androidx.media3.exoplayer.source.chunk.ChunkExtractor;

import app.drm.DrmEventForwarder;

import dispatch.PlayerEventDispatcher;

import androidx.media3.extractor.DefaultExtractorsFactory;

import androidx.media3.exoplayer.hls.HlsExtractorFactory;

import network.error.Logger2;

import androidx.media3.exoplayer.hls.HlsDataSourceFactory;
import androidx.media3.exoplayer.hls.HlsMediaSource;

import kotlin.Pair;

import androidx.media3.datasource.cache.Cache;


import app.media2.MediaUtils;

import app.media.aggregator.AggregatingMediaSource;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import app.media.aggregator.FactoryEventDispatcher;
import app.media.aggregator.MediaSourceStateAggregator;
import app.media.aggregator.PlaylistConfig;
import app.media.aggregator.TimelineFactory;

import app.mediasource.DataSourceProvider;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.common.C;
import source.config.HttpConnectionOptions;
import androidx.media3.exoplayer.source.MergingMediaSource;

import app.metadata.MetadataItem;
import androidx.media3.common.StreamKey;
import app.metadata.MetadataType;
import app.metadata.registry.MetadataTypes;

import app.offline.tracks.OfflineTrackMapper;

import app.playback.SourceStateStoreWrapper;

import androidx.media3.exoplayer.ExoPlaybackException;
import app.player5.LoadErrorHandler;
import app.player5.PlaybackController;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.source.SingleSampleMediaSource;

import androidx.media3.extractor.text.SubtitleExtractor;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;

import androidx.media3.extractor.text.SubtitleParser;

import app.selection.SelectionSync;

import androidx.media3.exoplayer.smoothstreaming.DefaultSsChunkSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;

import kotlin.jvm.internal.SpreadBuilder;

import media.subtitles.SubtitleTrack;

import androidx.media3.exoplayer.hls.playlist.DefaultHlsPlaylistTracker;

import kotlin.text.StringsKt;


import app.media.aggregator.StartOffsetTimelineTransform;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.MimeTypes;

import app.warnings.SourceWarningCode;

import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.NoWhenBranchMatchedException;

import media.ads.factory.PlaybackMetadata;

import media.config.PlayerConfig;
import media.config.TweaksConfig;


import offline.OfflineSourceConfig;

import source.config.SourceConfig;
import source.config.SourceItem;
import source.config.SourceOptions;

import app.download.DownloadType;

public final class MediaSourceFactory {
   /**
    * Id handed to SourceResolver.getSourceById. The resolved object must be a PlayerSource, or
    * createMediaSource fails on its cast.
    */
   public final String url;
   public final PlayerConfig config;
   public final Handler handler;
   public final SourceResolver cacheSourceProvider;
   /**
    * Passed to the AggregatingMediaSource that createMediaSource returns.
    */
   public final MediaSourceStateAggregator mediaEventListener;
   /**
    * Supplies the cache source provider behind every data source factory and the Android context
    * for offline track mapping.
    */
   public final DataSourceProvider sourceParams;
   public final SourceFactoryConfig factoryConfig;
   public final MediaSourceDependencies dependencies;
   public final SelectionSync sessionManager;
   /**
    * Load error handling policy for the main builder and for every sidecar subtitle source.
    */
   public final LoadErrorHandler loaderFactory;
   /**
    * Subtitle parser factory: set on the main builder, asked whether each sidecar format is
    * supported, and used to create that format's parser.
    */
   public final SubtitleParser.Factory trackSelectionPolicy;
   public final SourceStateStoreWrapper playerStore;
   public final PlaybackController rendererCapabilities;
   public final FactoryEventDispatcher eventDispatcher;
   /**
    * Optional CMCD configuration factory; when null, CMCD is left unset on the builder.
    */
   public final PlaylistConfig adsLoader;

   public MediaSourceFactory(String url, PlayerConfig config, Handler handler, SourceResolver cacheSourceProvider, MediaSourceStateAggregator mediaEventListener, DataSourceProvider sourceParams, SourceFactoryConfig factoryConfig, MediaSourceDependencies dependencies, SelectionSync sessionManager, LoadErrorHandler loaderFactory, SubtitleParser.Factory trackSelectionPolicy, SourceStateStoreWrapper playerStore, PlaybackController rendererCapabilities, FactoryEventDispatcher eventDispatcher, PlaylistConfig adsLoader) {
      this.url = url;
      this.config = config;
      this.handler = handler;
      this.cacheSourceProvider = cacheSourceProvider;
      this.mediaEventListener = mediaEventListener;
      this.sourceParams = sourceParams;
      this.factoryConfig = factoryConfig;
      this.dependencies = dependencies;
      this.sessionManager = sessionManager;
      this.loaderFactory = loaderFactory;
      this.trackSelectionPolicy = trackSelectionPolicy;
      this.playerStore = playerStore;
      this.rendererCapabilities = rendererCapabilities;
      this.eventDispatcher = eventDispatcher;
      this.adsLoader = adsLoader;
   }

   /**
    * Builds a new source on each call. drmSessionManagerProvider is set on the main builder only,
    * not on the sidecar subtitle factories. Source types other than Dash, Hls, Smooth and
    * Progressive end in NoWhenBranchMatchedException.
    */
   public final AggregatingMediaSource createMediaSource(DrmSessionManagerProvider drmSessionManagerProvider) throws FileNotFoundException, ExoPlaybackException {
      CastPlayerContract source = this.cacheSourceProvider.getSourceById(this.url);
      DataSourceProvider params = this.sourceParams;
      // Errors the data sources report go to the logger's default (the Android log).
      Logger2 fallbackFunction = new Logger2() { };
      PlayerSource playerSource = (PlayerSource) source;
      PlayerEventDispatcher player = playerSource.getPlayer();
      // Wraps the source's player dispatcher; the same reporter goes to every cache factory
      // created below.
      PlayerTransferReporter playerFunction = new PlayerTransferReporter(player);
      SourceConfig sourceConfig = playerSource.getConfig();
      SourceItem sourceType = sourceConfig.type;
      DownloadType downloadType;
      // Only the manifest factory gets a type-specific download type, e.g. Hls gives
      // ManifestHlsMaster; Progressive and any other type fall to Unknown.
      switch (sourceType) {
         case Dash:
            downloadType = DownloadType.ManifestDash;
            break;
         case Hls:
            downloadType = DownloadType.ManifestHlsMaster;
            break;
         case Smooth:
            downloadType = DownloadType.ManifestSmooth;
            break;
         default:
            downloadType = DownloadType.Unknown;
            break;
      }

      HttpConnectionOptions options = sourceConfig.networkConfig.getHttpConnectionOptions();
      CacheSourceProvider cacheProvider = params.cacheSourceProvider;
      CacheDataSourceFactory manifestFactory = cacheProvider.createCacheFactory(downloadType, options, fallbackFunction, playerFunction);
      // Segments and progressive data always use Unknown, whatever the stream type.
      CacheDataSourceFactory dataFactory = cacheProvider.createCacheFactory(DownloadType.Unknown, options, fallbackFunction, playerFunction);
      // Variant playlists get their own factory only for HLS; for every other type it stays null.
      CacheDataSourceFactory variantFactory = sourceConfig.type == SourceItem.Hls ? cacheProvider.createCacheFactory(DownloadType.ManifestHlsVariant, options, fallbackFunction, playerFunction) : null;
      DataSourceFactoryHolder holder = new DataSourceFactoryHolder();
      holder.manifestDataSourceFactory = manifestFactory;
      holder.dataDataSourceFactory = dataFactory;
      holder.setVariantDataSourceFactory(variantFactory);
      // For offline configs each factory becomes the upstream of a cache-reading wrapper over the
      // mapped offline cache, so cached data is read first. Passing false leaves the default write
      // sink in place, and a null variant factory stays null.
      if (sourceConfig instanceof OfflineSourceConfig) {
         Cache offlineTrack = OfflineTrackMapper.INSTANCE.mapTracks(((OfflineSourceConfig) sourceConfig).offlineMetadata, params.context);
         holder.manifestDataSourceFactory = TrackSourceUtil.createTrackSource(holder.manifestDataSourceFactory, offlineTrack, false);
         DataSource.Factory variantSource = holder.getVariantDataSourceFactory();
         holder.setVariantDataSourceFactory(variantSource != null ? TrackSourceUtil.createTrackSource(variantSource, offlineTrack, false) : null);
         holder.dataDataSourceFactory = TrackSourceUtil.createTrackSource(holder.dataDataSourceFactory, offlineTrack, false);
      }

      // Read once here; the DASH live offset and the MediaItem use this snapshot, while the Smooth
      // branch reads the store in factoryConfig again.
      PlaybackMetadata playbackMetadata = this.playerStore.getSourceState().renditionState.state.getValue();
      SourceItem currentType = sourceConfig.type;
      MediaSource.Factory builder;
      switch (currentType) {
         case Dash: {
            SourceFactoryConfig dashConfig = this.factoryConfig;
            // Seconds, or null. A negative value counts as unset; otherwise it becomes
            // milliseconds truncated through long, e.g. 2.5 gives 2500 and -1 gives null.
            Double liveOffset = dashConfig.playerConfig.settings.getTweaksConfig().getLocalDynamicDashWindowUpdateInterval();
            Integer liveOffsetMs;
            if (liveOffset != null) {
               if (liveOffset.doubleValue() < 0.0) {
                  liveOffset = null;
               }

               if (liveOffset != null) {
                  liveOffsetMs = (int) (long) (liveOffset * 1000.0);
               } else {
                  liveOffsetMs = null;
               }
            } else {
               liveOffsetMs = null;
            }

            DataSource.Factory dataSourceFactory = holder.dataDataSourceFactory;
            ChunkExtractor.Factory chunkLambda = new BundledChunkExtractor.Factory();
            DashChunkSourceFactory chunkSourceFactory = new DashChunkSourceFactory(chunkLambda, dataSourceFactory);
            DataSource.Factory manifestSourceFactory = holder.manifestDataSourceFactory;
            DashMediaSource.Factory dashFactory = new DashMediaSource.Factory(chunkSourceFactory, manifestSourceFactory);
            int defaultDelayMs = 5000;
            // The target live offset: the configured offset, else 100 ms with a target latency set
            // and 5000 ms without. The SDK's own DASH factory forced it and also took a UTC timing
            // holder and a base URL exclusion list; media3's public DashMediaSource.Factory takes
            // the offset only as the fallback for manifests without one, and neither of the others.
            int timingDelayMs = liveOffsetMs != null ? liveOffsetMs.intValue() : (playbackMetadata.getTargetLatency() != null ? 100 : defaultDelayMs);
            dashFactory.setFallbackTargetLiveOffsetMs(timingDelayMs);
            TimelineFactory compositeLoaderFactory = dashConfig.compositeLoaderFactory;
            // A null factory stops the build here instead of being replaced (media3's setter checks
            // it). The HLS and Smooth branches apply the same check.
            dashFactory.setCompositeSequenceableLoaderFactory(compositeLoaderFactory);
            builder = dashFactory;
            break;
         }
         case Hls: {
            SourceFactoryConfig hlsConfig = this.factoryConfig;
            DataSource.Factory dataSourceFactory = holder.dataDataSourceFactory;
            // Chooses a factory per request: manifest data types read
            // holder.manifestDataSourceFactory each time a source is created, and all other types
            // use the data factory captured above.
            HlsDataSourceFactory dataSourceFunction = dataType -> (dataType == C.DATA_TYPE_MANIFEST ? holder.manifestDataSourceFactory : dataSourceFactory).createDataSource();
            HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(dataSourceFunction);
            PlayerEnvironment environment = hlsConfig.playerConfig;
            TweaksConfig tweaks = environment.settings.getTweaksConfig();
            // EMSG metadata when the chunkless-preparation tweak asks for it, otherwise ID3.
            hlsFactory.setMetadataType(tweaks.getAssumeEmsgMetadataForHlsChunklessPreparations() ? HlsMediaSource.METADATA_TYPE_EMSG : HlsMediaSource.METADATA_TYPE_ID3);
            boolean extractorFlag = tweaks.getUseFiletypeExtractorFallbackForHls();
            hlsFactory.setExtractorFactory(HlsExtractorFactory.DEFAULT);
            hlsFactory.setAllowChunklessPreparation(tweaks.getAllowChunklessPreparationForHls());
            TimelineFactory compositeLoaderFactory = hlsConfig.compositeLoaderFactory;
            hlsFactory.setCompositeSequenceableLoaderFactory(compositeLoaderFactory);
            // Playlists (master and variant alike: media3 tells them apart by data type only) load
            // through the manifest factory, segments through the data factory.
            hlsFactory.setPlaylistTrackerFactory(DefaultHlsPlaylistTracker.FACTORY);
            builder = hlsFactory;
            break;
         }
         case Smooth: {
            SourceFactoryConfig smoothConfig = this.factoryConfig;
            DataSource.Factory dataSourceFactory = holder.dataDataSourceFactory;
            DefaultSsChunkSource.Factory chunkSourceFactory = new DefaultSsChunkSource.Factory(dataSourceFactory);
            DataSource.Factory manifestSourceFactory = holder.manifestDataSourceFactory;
            SsMediaSource.Factory smoothFactory = new SsMediaSource.Factory(chunkSourceFactory, manifestSourceFactory);
            TimelineFactory compositeLoaderFactory = smoothConfig.compositeLoaderFactory;
            smoothFactory.setCompositeSequenceableLoaderFactory(compositeLoaderFactory);
            // Target latency in seconds, read fresh from the store in factoryConfig. Null or
            // negative keeps media3's own presentation delay; otherwise, e.g., 3.5 gives 3500 ms.
            Number liveDelay = smoothConfig.playerStore.getSourceState().renditionState.state.getValue().getTargetLatency();
            if (liveDelay != null) {
               double delaySeconds = liveDelay.doubleValue();
               if (delaySeconds >= 0.0) {
                  smoothFactory.setLivePresentationDelayMs((long) (delaySeconds * 1000.0));
               }
            }

            builder = smoothFactory;
            break;
         }
         case Progressive: {
            if (StringsKt.startsWith(sourceConfig.url, "rtp://", false)) {
               builder = RtpSourceFactories.createRtpSourceFactory(this.rendererCapabilities);
               break;
            }

            PlayerConfig playerConfig = this.config;
            DataSource.Factory dataSourceFactory = holder.dataDataSourceFactory;
            DefaultExtractorsFactory extractorFactory = new DefaultExtractorsFactory();
            // This tweak comes from this.config, not from factoryConfig.
            boolean constantBitrateSeeking = playerConfig.getTweaksConfig().getConstantBitrateSeekingEnabled();
            synchronized (extractorFactory) {
               extractorFactory.setConstantBitrateSeekingEnabled(constantBitrateSeeking);
            }

            builder = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorFactory);
            break;
         }
         default:
            throw new NoWhenBranchMatchedException();
      }

      // Applied to whichever builder the switch chose, so every type shares the parsing mode, DRM
      // provider, subtitle parser, load error policy and optional CMCD.
      builder.experimentalParseSubtitlesDuringExtraction(this.config.getTweaksConfig().getParseSubtitlesDuringExtraction());
      builder.setDrmSessionManagerProvider(drmSessionManagerProvider);
      builder.setSubtitleParserFactory(this.trackSelectionPolicy);
      builder.setLoadErrorHandlingPolicy(this.loaderFactory);
      PlaylistConfig playlistConfig = this.adsLoader;
      if (playlistConfig != null) {
         builder.setCmcdConfigurationFactory(playlistConfig);
      }

      // Stream keys stored alongside a completed download
      SourceConfig currentConfig = sourceConfig;
      OfflineSourceConfig offlineConfig;
      ArrayList streamKeys;
      // Stream keys come only from an offline config marked downloaded; otherwise streamKeys stays
      // null for MediaUtils.toMediaItem.
      if (currentConfig instanceof OfflineSourceConfig && (offlineConfig = (OfflineSourceConfig) currentConfig).downloaded) {
         File file = offlineConfig.downloadFile;
         MetadataFile metadataHolder = new MetadataFile(file);
         MetadataType[] types = MetadataTypes.OFFLINE_TYPES;
         // Reads the items of every offline metadata type from the download file; copyOf passes a
         // copy of the shared type array.
         MetadataItem[] items = metadataHolder.readItems(Arrays.copyOf(types, types.length));
         ArrayList matchingItems = new ArrayList<>();
         // Only items whose payload is a StreamKey become stream keys, and other offline metadata
         // types are dropped. Their order follows the items read from the file.
         for (MetadataItem item : items) {
            if (item.payload instanceof StreamKey) {
               matchingItems.add(item);
            }
         }

         // Sized to the number of matching items, since collectionSizeOrDefault returns a
         // collection's own size.
         int capacity = CollectionsKt.collectionSizeOrDefault(matchingItems, 10);
         streamKeys = new ArrayList<>(capacity);
         int size = matchingItems.size();
         int index = 0;
         while (index < size) {
            Object element = matchingItems.get(index);
            index++;
            Object payload = ((MetadataItem) element).payload;
            streamKeys.add((StreamKey) payload);
         }
      } else {
         streamKeys = null;
      }

      MediaItem.Builder itemBuilder = MediaUtils.toMediaItem(sourceConfig, streamKeys, playbackMetadata);
      // Sets the item's URI to the source's URL, replacing any URI toMediaItem put there.
      itemBuilder.setUri(playerSource.getSourceUrl());
      // The source's id (sourceUrl) is also the item's tag, where TimelineUtils.getSourceId reads it.
      itemBuilder.setTag(playerSource.getSourceUrl());
      // The main source is built before any subtitle work, so it exists even when every sidecar
      // track is rejected.
      MediaSource mediaSource = builder.createMediaSource(itemBuilder.build());
      Iterable subtitleTracks = sourceConfig.subtitleTracks;
      MediaSourceDependencies sourceDependencies = this.dependencies;
      SubtitleParser.Factory selectionPolicy = this.trackSelectionPolicy;
      // Same tweak as the builder's parsing mode, so sidecar tracks follow the main builder's
      // choice.
      boolean parseSubtitles = this.config.getTweaksConfig().getParseSubtitlesDuringExtraction();
      LoadErrorHandler errorHandler = this.loaderFactory;
      // Sidecar subtitles load through the data factory, including its offline cache wrapper.
      DataSource.Factory subtitleDataSourceFactory = holder.dataDataSourceFactory;
      ArrayList subtitleEntries = new ArrayList<>();
      // Each sidecar track yields at most one subtitle source. Sidecar tracks are all text tracks;
      // tracks with a null or empty URL are skipped without a warning. A text track is reported as
      // UnsupportedCodecOrFormat when its MIME type cannot be inferred, no renderer handles it, or
      // the selection policy rejects it.
      for (SubtitleTrack track : (Iterable<SubtitleTrack>) subtitleTracks) {
         Pair entry;
         resolveTrack: {
            if (track instanceof SubtitleTrack) {
               String trackUrl = track.getUrl();
               if (trackUrl != null && trackUrl.length() != 0) {
                  String mimeType = track.getMimeType();
                  MediaItem.SubtitleConfiguration subtitleFormat;
                  resolveFormat: {
                     if (mimeType == null) {
                        // Infer the MIME type from the URL's file extension
                        Pattern vttPattern = Pattern.compile("\\.vtt($|\\?.*$)", 2);
                        Pattern ssaPattern = Pattern.compile("\\.ssa($|\\?.*$)", 2);
                        Pattern ttmlPattern = Pattern.compile("\\.(ttml|xml)($|\\?.*$)", 2);
                        if (vttPattern.matcher(trackUrl).find()) {
                           mimeType = "text/vtt";
                        } else if (ssaPattern.matcher(trackUrl).find()) {
                           mimeType = "text/x-ssa";
                        } else if (ttmlPattern.matcher(trackUrl).find()) {
                           mimeType = "application/ttml+xml";
                        } else {
                           mimeType = null;
                        }

                        // No recognised extension, so the track gets no configuration and is
                        // reported below.
                        if (mimeType == null) {
                           subtitleFormat = null;
                           break resolveFormat;
                        }
                     }

                     // An explicit MIME type skips inference and is used as given, only
                     // normalized.
                     Uri uri = Uri.parse(trackUrl);
                     MediaItem.SubtitleConfiguration.Builder formatBuilder = new MediaItem.SubtitleConfiguration.Builder(uri);
                     formatBuilder.setUri(uri);
                     formatBuilder.setLabel(track.getLabel());
                     formatBuilder.setMimeType(MimeTypes.normalizeMimeType(mimeType));
                     formatBuilder.setLanguage(track.getLanguage());
                     formatBuilder.setId(track.getId());
                     // The flag values chosen here are copied into the Format below, so the
                     // renderer and parser checks see them.
                     formatBuilder.setSelectionFlags(track.isDefault() ? 1 : 4);
                     formatBuilder.setRoleFlags(track.isForced() ? 1048576 : 128);
                     subtitleFormat = formatBuilder.build();
                  }

                  Format format;
                  if (subtitleFormat != null) {
                     // A Format mirroring the configuration, needed for the renderer and parser
                     // checks.
                     Format.Builder trackFormatBuilder = new Format.Builder();
                     trackFormatBuilder.setSampleMimeType(MimeTypes.normalizeMimeType(subtitleFormat.mimeType));
                     trackFormatBuilder.setLanguage(subtitleFormat.language);
                     trackFormatBuilder.setSelectionFlags(subtitleFormat.selectionFlags);
                     trackFormatBuilder.setRoleFlags(subtitleFormat.roleFlags);
                     trackFormatBuilder.setLabel(subtitleFormat.label);
                     trackFormatBuilder.setId(subtitleFormat.id);
                     format = trackFormatBuilder.build();
                  } else {
                     format = null;
                  }

                  if (format != null) {
                     PlaybackController controller = sourceDependencies.trackInfo;
                     // Each renderer query goes through controller.runBlocking and returns a boxed
                     // value that is unboxed here.
                     int rendererCount = ((Number) controller.runBlocking(() -> controller.player.getRendererCount())).intValue();
                     for (int rendererIndex = 0; rendererIndex < rendererCount; rendererIndex++) {
                        final int index = rendererIndex;
                        // Type 3 is C.TRACK_TYPE_TEXT and a support level of at least 4 is
                        // C.FORMAT_HANDLED, so only text renderers that fully handle the format
                        // qualify; capabilities are fetched only for text renderers.
                        if (((Number) controller.runBlocking(() -> controller.player.getRendererType(index))).intValue() == 3
                              && ((RendererCapabilities) controller.runBlocking(() -> controller.player.getRenderer(index).getCapabilities())).supportsFormat(format) >= 4) {
                           // The first qualifying renderer decides: if the parser factory rejects
                           // the format, the loop stops and the warning below is reported without
                           // trying later renderers.
                           if (!selectionPolicy.supportsFormat(format)) {
                              break;
                           }

                           MediaSource subtitleSource;
                           if (parseSubtitles) {
                              SubtitleParser parserFactory = selectionPolicy.create(format);
                              SubtitleExtractor formatExtractor = new SubtitleExtractor(parserFactory, format);
                              // The extractors factory returns the same SubtitleExtractor instance
                              // on every call.
                              ExtractorsFactory extractorFunction = () -> new Extractor[] {formatExtractor};
                              ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(subtitleDataSourceFactory,
                                    extractorFunction);
                              factory.setLoadErrorHandlingPolicy(errorHandler);
                              String formatUri = subtitleFormat.uri.toString();
                              List emptyStreamKeys = Collections.EMPTY_LIST;
                              Uri mediaUri;
                              if (formatUri == null) {
                                 mediaUri = null;
                              } else {
                                 mediaUri = Uri.parse(formatUri);
                              }

                              MediaMetadata mediaMetadata = MediaMetadata.EMPTY;
                              // The item has an empty media id, no stream keys and empty metadata;
                              // its URI is the track URL.
                              subtitleSource = factory.createMediaSource(new MediaItem.Builder().setMediaId("").setUri(mediaUri).setStreamKeys(emptyStreamKeys).setMediaMetadata(mediaMetadata).build());
                           } else {
                              // Without parsing during extraction, SingleSampleMediaSource loads
                              // the whole file as one sample of unknown duration.
                              subtitleSource = new SingleSampleMediaSource.Factory(subtitleDataSourceFactory).setLoadErrorHandlingPolicy(errorHandler).createMediaSource(subtitleFormat, C.TIME_UNSET);
                           }

                           // Breaking out of resolveTrack skips both the warning and the null
                           // assignment.
                           entry = new Pair(format, subtitleSource);
                           break resolveTrack;
                        }
                     }
                  }

                  // Reached when no MIME type was found, no text renderer handles the format, or
                  // the parser factory rejects it; the track URL is the warning's only argument.
                  SourceWarningCode warningCode = SourceWarningCode.UnsupportedCodecOrFormat;
                  String[] warningArgs = {trackUrl};
                  sourceDependencies.rendererFactory.report(warningCode, warningArgs);
               }
            }

            // Reached for entries that are not SubtitleTrack, for null or empty URLs, and after a
            // warning.
            entry = null;
         }

         if (entry != null) {
            subtitleEntries.add(entry);
         }
      }

      // Only the sources are kept, in track order; each Pair's Format is dropped.
      int sourceCount = CollectionsKt.collectionSizeOrDefault(subtitleEntries, 10);
      ArrayList subtitleSources = new ArrayList<>(sourceCount);
      for (Pair entry : (ArrayList<Pair>) subtitleEntries) {
         subtitleSources.add((MediaSource) entry.getSecond());
      }

      // Merge the main source with the sidecar subtitle sources
      if (!subtitleSources.isEmpty()) {
         // The main source goes first, ahead of the subtitles, so MergingMediaSource exposes its
         // timeline. With no accepted tracks the main source is used unmerged.
         SpreadBuilder spreadBuilder = new SpreadBuilder(2);
         spreadBuilder.add(mediaSource);
         spreadBuilder.addSpread(subtitleSources.toArray(new MediaSource[0]));
         MediaSource[] mergedSources = (MediaSource[]) spreadBuilder.toArray(new MediaSource[spreadBuilder.size()]);

         mediaSource = new MergingMediaSource(mergedSources);
      }

      Handler eventHandler = this.handler;
      PlayerEventDispatcher sourcePlayer = player;
      // Listeners go on the final, possibly merged source and are called on handler; DRM events
      // are forwarded to the source's player dispatcher.
      mediaSource.addDrmEventListener(eventHandler, new DrmEventForwarder(sourcePlayer));
      mediaSource.addEventListener(this.handler, this.sessionManager);
      MediaSourceStateAggregator aggregator = this.mediaEventListener;
      SourceOptions playbackOptions = sourceConfig.options;
      FactoryEventDispatcher dispatcher = this.eventDispatcher;
      StartOffsetTimelineTransform optionsLambda = new StartOffsetTimelineTransform(dispatcher, playbackOptions);
      // The caller gets this wrapper, not the media3 source; the aggregator and the transform
      // travel with it.
      return new AggregatingMediaSource(mediaSource, aggregator, optionsLambda);
   }
}
