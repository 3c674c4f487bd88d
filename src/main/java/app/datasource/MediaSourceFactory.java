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

import app.check.Checks;

import app.clipping.ClippingBuilder;

import app.collect.ArraySequence;
import app.collect.ImmutableSequence;
import app.collect.SequenceIterator;

import kotlin.collections.CollectionsKt;

import app.core.ComponentHolder;

import app.dash.DashChunkSourceFactory;
import app.dash.DashMediaSourceFactory;

import app.dispatch.IntSwitchLambda;
import app.dispatch.SwitchLambda2;

import app.drm.DrmEventForwarder;

import dispatch.PlayerEventDispatcher;

import androidx.media3.extractor.DefaultExtractorsFactory;

import app.factories.IndexedFactory;

import app.dispatch.DispatchingFunction1;

import app.hls.ExtractorSelector;
import app.hls.HlsSourceFactory;

import kotlin.Pair;

import app.license.LicenseSource;

import app.manifest.ManifestParserWrapper;

import app.media2.MediaUtils;

import app.media.aggregator.AggregatingMediaSource;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import app.media.aggregator.FactoryEventDispatcher;
import app.media.aggregator.MediaSourceStateAggregator;
import app.media.aggregator.PlaylistConfig;
import app.media.aggregator.ProgressiveSourceFactory;
import app.media.aggregator.TimelineFactory;

import app.mediasource.DataSourceProvider;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.common.C;
import source.config.HttpConnectionOptions;
import androidx.media3.exoplayer.source.MergingMediaSource;

import app.metadata.MetadataItem;
import app.metadata.MetadataPayload;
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

import app.smooth.SmoothDataSourceFactory;
import app.smooth.SmoothMediaSourceFactory;

import kotlin.jvm.internal.SpreadBuilder;

import media.subtitles.SubtitleTrack;

import app.support.IndexedSupplier;

import kotlin.text.StringsKt;

import app.track.OfflineTrack;

import app.ui.screen.ClippingConfig;
import app.ui.screen.EmsgMetadata;
import androidx.media3.common.Format;
import app.ui.screen.FormatBuilder;
import app.ui.screen.LiveConfig;
import app.ui.screen.LiveConfigBuilder;
import app.ui.screen.LocalConfiguration;
import androidx.media3.common.MediaItem;
import app.ui.screen.MediaItemBuilder;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.MimeTypes;
import app.ui.screen.RequestMetadata;
import app.ui.screen.SubtitleFormat;
import app.ui.screen.SubtitleFormatBuilder;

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

import media.model.MediaTrackType;

import offline.OfflineSourceConfig;

import source.config.PlaybackOptions;
import source.config.SourceConfig;
import source.config.SourceItem;
import source.config.SourceOptions;

import app.download.DownloadType;

/**
 * Builds the playable source for the entry registered under url. It picks a per-type builder
 * (DASH, HLS, Smooth, progressive or RTP) fed by cache-backed data source factories, merges in
 * sidecar subtitle sources, and wraps the result so its state reaches the aggregator.
 */
public final class MediaSourceFactory {
   public final String url;
   public final PlayerConfig config;
   public final Handler handler;
   public final SourceResolver cacheSourceProvider;
   public final MediaSourceStateAggregator mediaEventListener;
   public final DataSourceProvider sourceParams;
   public final SourceFactoryConfig factoryConfig;
   public final MediaSourceDependencies dependencies;
   public final SelectionSync sessionManager;
   public final LoadErrorHandler loaderFactory;
   public final SubtitleParser.Factory trackSelectionPolicy;
   public final SourceStateStoreWrapper playerStore;
   public final PlaybackController rendererCapabilities;
   public final FactoryEventDispatcher eventDispatcher;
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
    * Each call builds a new source tree, and nothing is kept on this instance. It throws if the
    * resolved source is not a PlayerSource, if its type has no branch below, or if a DASH, HLS or
    * Smooth build has no composite loader factory.
    */
   public final AggregatingMediaSource createMediaSource(DrmSessionManagerProvider drmSessionManagerProvider) throws FileNotFoundException, ExoPlaybackException {
      CastPlayerContract source = this.cacheSourceProvider.getSourceById(this.url);
      DataSourceProvider params = this.sourceParams;
      AdFallbackDataSourceFactoryProvider fallbackProvider = new AdFallbackDataSourceFactoryProvider(source);
      DispatchingFunction1 fallbackFunction = new DispatchingFunction1(12, fallbackProvider);
      // The resolver result is assumed to be a PlayerSource; any other implementation fails here
      // with ClassCastException.
      PlayerSource playerSource = (PlayerSource) source;
      PlayerEventDispatcher player = playerSource.getPlayer();
      DispatchingFunction1 playerFunction = new DispatchingFunction1(10, player);
      SourceConfig sourceConfig = playerSource.getConfig();
      SourceItem sourceType = sourceConfig.type;
      DownloadType downloadType;
      // Only the manifest factory uses this type. Chunk data always goes through
      // DownloadType.Unknown.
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
      CacheDataSourceFactory dataFactory = cacheProvider.createCacheFactory(DownloadType.Unknown, options, fallbackFunction, playerFunction);
      // Only HLS gets a variant playlist factory. For every other type it stays null, and later
      // code must null-check it.
      CacheDataSourceFactory variantFactory = sourceConfig.type == SourceItem.Hls ? cacheProvider.createCacheFactory(DownloadType.ManifestHlsVariant, options, fallbackFunction, playerFunction) : null;
      DataSourceFactoryHolder holder = new DataSourceFactoryHolder();
      holder.manifestDataSourceFactory = manifestFactory;
      holder.dataDataSourceFactory = dataFactory;
      holder.setVariantDataSourceFactory(variantFactory);
      // Offline sources read all three factories through the same mapped offline track, so
      // manifests, variants and media come from the stored download. The variant factory is
      // wrapped only when it exists.
      if (sourceConfig instanceof OfflineSourceConfig) {
         OfflineTrack offlineTrack = OfflineTrackMapper.INSTANCE.mapTracks(((OfflineSourceConfig) sourceConfig).offlineMetadata, params.context);
         holder.manifestDataSourceFactory = TrackSourceUtil.createTrackSource(holder.manifestDataSourceFactory, offlineTrack, false);
         LicenseSource variantSource = holder.variantDataSourceFactory;
         holder.variantDataSourceFactory = variantSource != null ? TrackSourceUtil.createTrackSource(variantSource, offlineTrack, false) : null;
         holder.dataDataSourceFactory = TrackSourceUtil.createTrackSource(holder.dataDataSourceFactory, offlineTrack, false);
      }

      // Read once here for the media item. The DASH and Smooth branches read the store again
      // through factoryConfig.
      PlaybackMetadata playbackMetadata = (PlaybackMetadata) this.playerStore.getStore().sourceState.state.getValue();
      SourceItem currentType = sourceConfig.type;
      MediaSource.Factory builder;
      switch (currentType) {
         case Dash: {
            SourceFactoryConfig dashConfig = this.factoryConfig;
            Double liveOffset = dashConfig.playerConfig.config.tweaksConfig.dashLiveOffset;
            Integer liveOffsetMs;
            // A negative offset counts as unset. Seconds become whole milliseconds, truncated: 2.5
            // gives 2500 and 0.0004 gives 0. The long-to-int cast keeps only the low 32 bits, so
            // only offsets below about 2,147,483 s keep their value.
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

            LicenseSource dataSourceFactory = holder.dataDataSourceFactory;
            IntSwitchLambda chunkLambda = new IntSwitchLambda(3);
            DashChunkSourceFactory chunkSourceFactory = new DashChunkSourceFactory(chunkLambda, dataSourceFactory);
            LicenseSource manifestSourceFactory = holder.manifestDataSourceFactory;
            DashMediaSourceFactory dashFactory = new DashMediaSourceFactory(chunkSourceFactory, manifestSourceFactory);
            dashFactory.defaultTimingEnabled = true;
            int defaultDelayMs = 5000;
            dashFactory.timingDelayMs = 5000;
            dashFactory.subtitleSettings = null;
            // With a live delay set, default timing is turned off and the UTC timing holder is
            // used. The fallback delay is then 100 ms instead of 5000 ms; an explicit non-negative
            // offset wins in both cases.
            if (((PlaybackMetadata) dashConfig.playerStore.getStore().sourceState.state.getValue()).liveDelay != null) {
               dashFactory.defaultTimingEnabled = false;
               dashFactory.timingDelayMs = liveOffsetMs != null ? liveOffsetMs.intValue() : 100;
               dashFactory.utcTimingHolder = dashConfig.sourceBundle;
            } else {
               dashFactory.timingDelayMs = liveOffsetMs != null ? liveOffsetMs.intValue() : defaultDelayMs;
            }

            Object defaultParser = ManifestParserWrapper.DEFAULT;
            DispatchingFunction1 parserFunction = new DispatchingFunction1(8, dashConfig);
            dashFactory.manifestParser = new ManifestParserWrapper(parserFunction);
            TimelineFactory compositeLoaderFactory = dashConfig.compositeLoaderFactory;
            // A null factory stops the build here instead of being replaced. The HLS and Smooth
            // branches apply the same check.
            Checks.checkNotNull(compositeLoaderFactory,
                  "DashMediaSource.Factory#setCompositeSequenceableLoaderFactory no longer handles null by instantiating a new DefaultCompositeSequenceableLoaderFactory. Explicitly construct and pass an instance in order to retain the old behavior.");
            dashFactory.compositeLoaderFactory = compositeLoaderFactory;
            dashFactory.subtitleSettings = dashConfig.subtitleSettings;
            builder = dashFactory;
            break;
         }
         case Hls: {
            SourceFactoryConfig hlsConfig = this.factoryConfig;
            LicenseSource dataSourceFactory = holder.dataDataSourceFactory;
            IndexedFactory dataSourceFunction = new IndexedFactory(7, dataSourceFactory);
            HlsSourceFactory hlsFactory = new HlsSourceFactory(dataSourceFunction);
            PlayerEnvironment environment = hlsConfig.playerConfig;
            TweaksConfig tweaks = environment.config.tweaksConfig;
            hlsFactory.sourceSetting = tweaks.hlsSourceSetting;
            boolean extractorFlag = tweaks.hlsExtractorFlag;
            hlsFactory.extractorSelector = new ExtractorSelector(extractorFlag);
            hlsFactory.loaderSetting = environment.config.tweaksConfig.hlsLoaderSetting;
            TimelineFactory compositeLoaderFactory = hlsConfig.compositeLoaderFactory;
            Checks.checkNotNull(compositeLoaderFactory,
                  "HlsMediaSource.Factory#setCompositeSequenceableLoaderFactory no longer handles null by instantiating a new DefaultCompositeSequenceableLoaderFactory. Explicitly construct and pass an instance in order to retain the old behavior.");
            hlsFactory.compositeLoaderFactory = compositeLoaderFactory;
            // Receives the whole holder, including the variant factory that exists only for HLS
            // and is wrapped for offline sources.
            hlsFactory.variantSourceFunction = new DispatchingFunction1(9, holder);
            hlsFactory.trackerFactory = new IndexedSupplier(4);
            builder = hlsFactory;
            break;
         }
         case Smooth: {
            SourceFactoryConfig smoothConfig = this.factoryConfig;
            LicenseSource dataSourceFactory = holder.dataDataSourceFactory;
            SmoothDataSourceFactory chunkSourceFactory = new SmoothDataSourceFactory(dataSourceFactory);
            LicenseSource manifestSourceFactory = holder.manifestDataSourceFactory;
            SmoothMediaSourceFactory smoothFactory = new SmoothMediaSourceFactory(chunkSourceFactory, manifestSourceFactory);
            TimelineFactory compositeLoaderFactory = smoothConfig.compositeLoaderFactory;
            Checks.checkNotNull(compositeLoaderFactory,
                  "SsMediaSource.Factory#setCompositeSequenceableLoaderFactory no longer handles null by instantiating a new DefaultCompositeSequenceableLoaderFactory. Explicitly construct and pass an instance in order to retain the old behavior.");
            smoothFactory.compositeLoaderFactory = compositeLoaderFactory;
            Number liveDelay = ((PlaybackMetadata) smoothConfig.playerStore.getStore().sourceState.state.getValue()).liveDelay;
            // A negative delay is ignored and the factory keeps its own default. Otherwise seconds
            // are truncated to milliseconds, so 1.5 becomes 1500.
            if (liveDelay != null) {
               double delaySeconds = liveDelay.doubleValue();
               if (delaySeconds >= 0.0) {
                  smoothFactory.liveDelayMs = (long) (delaySeconds * 1000.0);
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

      // These apply to every branch, including RTP. The playlist config is optional; when it is
      // null, the builder keeps what it already had.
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
      // Stream keys come only from completed downloads. An offline source that is not marked
      // downloaded, or any online source, passes null.
      if (currentConfig instanceof OfflineSourceConfig && (offlineConfig = (OfflineSourceConfig) currentConfig).downloaded) {
         File file = offlineConfig.downloadFile;
         ComponentHolder metadataHolder = new ComponentHolder(file);
         MetadataType[] types = MetadataTypes.OFFLINE_TYPES;
         MetadataItem[] items = metadataHolder.readItems(Arrays.copyOf(types, types.length));
         ArrayList matchingItems = new ArrayList<>();
         // Only items whose payload is EmsgMetadata become stream keys, and other offline metadata
         // types are dropped. Their order follows the items read from the file.
         for (MetadataItem item : items) {
            if (item.payload instanceof EmsgMetadata) {
               matchingItems.add(item);
            }
         }

         int capacity = CollectionsKt.collectionSizeOrDefault(matchingItems, 10);
         streamKeys = new ArrayList<>(capacity);
         int size = matchingItems.size();
         int index = 0;
         while (index < size) {
            Object element = matchingItems.get(index);
            index++;
            MetadataPayload payload = ((MetadataItem) element).payload;
            streamKeys.add((EmsgMetadata) payload);
         }
      } else {
         streamKeys = null;
      }

      MediaItemBuilder itemBuilder = MediaUtils.toMediaItem(playerSource.config, streamKeys, playbackMetadata);
      // The URI is overwritten with sourceUrl after conversion, so the item loads from that URL
      // whatever toMediaItem set.
      itemBuilder.uri = playerSource.sourceUrl;
      MediaSource mediaSource = builder.createMediaSource(itemBuilder.build());
      Iterable subtitleTracks = sourceConfig.subtitleTracks;
      MediaSourceDependencies sourceDependencies = this.dependencies;
      SubtitleParser.Factory selectionPolicy = this.trackSelectionPolicy;
      boolean parseSubtitles = this.config.getTweaksConfig().getParseSubtitlesDuringExtraction();
      LoadErrorHandler errorHandler = this.loaderFactory;
      DataSource.Factory subtitleDataSourceFactory = holder.dataDataSourceFactory;
      ArrayList subtitleEntries = new ArrayList<>();
      // Each sidecar track yields at most one subtitle source. Non-text tracks and tracks with a
      // null or empty URL are skipped without a warning. A text track is reported as
      // UnsupportedCodecOrFormat when its MIME type cannot be inferred, no renderer handles it, or
      // the selection policy rejects it.
      for (SubtitleTrack track : (Iterable<SubtitleTrack>) subtitleTracks) {
         Pair entry;
         resolveTrack: {
            if (track.type == MediaTrackType.Text) {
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

                        if (mimeType == null) {
                           subtitleFormat = null;
                           break resolveFormat;
                        }
                     }

                     Uri uri = Uri.parse(trackUrl);
                     MediaItem.SubtitleConfiguration.Builder formatBuilder = new MediaItem.SubtitleConfiguration.Builder(uri);
                     formatBuilder.setUri(uri);
                     formatBuilder.setLabel(track.getLabel());
                     formatBuilder.setMimeType(MimeTypes.normalizeMimeType(mimeType));
                     formatBuilder.setLanguage(track.getLanguage());
                     formatBuilder.setId(track.getId());
                     formatBuilder.setSelectionFlags(track.isDefault() ? 1 : 4);
                     formatBuilder.setRoleFlags(track.isForced() ? 1048576 : 128);
                     subtitleFormat = formatBuilder.build();
                  }

                  Format format;
                  if (subtitleFormat != null) {
                     Format.Builder trackFormatBuilder = new Format.Builder();
                     // The sample format copies the subtitle configuration, so renderer support
                     // and selection checks see the same MIME type, flags, label and language.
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
                     int rendererCount = ((Number) controller.runBlocking(() -> controller.player.getRendererCount())).intValue();
                     // The search stops at the first renderer that answers 3 to the index query
                     // and rates the format at 4 or above. From there, a policy rejection ends the
                     // search and leads to a warning instead of trying later renderers.
                     for (int rendererIndex = 0; rendererIndex < rendererCount; rendererIndex++) {
                        final int index = rendererIndex;
                        if (((Number) controller.runBlocking(() -> controller.player.getRendererType(index))).intValue() == 3
                              && ((RendererCapabilities) controller.runBlocking(() -> controller.player.getRenderer(index).getCapabilities())).supportsFormat(format) >= 4) {
                           if (!selectionPolicy.supportsFormat(format)) {
                              break;
                           }

                           MediaSource subtitleSource;
                           // When subtitles are parsed during extraction, the track loads as a
                           // progressive item through an extractor built from the policy's parser
                           // factory. Otherwise SubtitleMediaSource loads it.
                           if (parseSubtitles) {
                              SubtitleParser parserFactory = selectionPolicy.create(format);
                              SubtitleExtractor formatExtractor = new SubtitleExtractor(parserFactory, format);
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

                              // The item gets an empty media id and no clipping, live or metadata
                              // settings, so only the URI identifies it.
                              MediaMetadata mediaMetadata = MediaMetadata.EMPTY;
                              subtitleSource = factory.createMediaSource(new MediaItem.Builder().setMediaId("").setUri(mediaUri).setStreamKeys(emptyStreamKeys).setMediaMetadata(mediaMetadata).build());
                           } else {
                              subtitleSource = new SingleSampleMediaSource.Factory(subtitleDataSourceFactory).setLoadErrorHandlingPolicy(errorHandler).createMediaSource(subtitleFormat, C.TIME_UNSET);
                           }

                           entry = new Pair(format, subtitleSource);
                           break resolveTrack;
                        }
                     }
                  }

                  // Reached for any text track with a URL that did not yield a source. The track
                  // is dropped and playback continues without it.
                  SourceWarningCode warningCode = SourceWarningCode.UnsupportedCodecOrFormat;
                  String[] warningArgs = {trackUrl};
                  sourceDependencies.rendererFactory.report(warningCode, warningArgs);
               }
            }

            // Also reached after the warning, so an unsupported track never adds an entry.
            entry = null;
         }

         if (entry != null) {
            subtitleEntries.add(entry);
         }
      }

      int sourceCount = CollectionsKt.collectionSizeOrDefault(subtitleEntries, 10);
      ArrayList subtitleSources = new ArrayList<>(sourceCount);
      for (Pair entry : (ArrayList<Pair>) subtitleEntries) {
         subtitleSources.add((MediaSource) entry.getSecond());
      }

      // Merge the main source with the sidecar subtitle sources
      if (!subtitleSources.isEmpty()) {
         SpreadBuilder spreadBuilder = new SpreadBuilder(2);
         spreadBuilder.add(mediaSource);
         spreadBuilder.addSpread(subtitleSources.toArray(new MediaSource[0]));
         MediaSource[] mergedSources = (MediaSource[]) spreadBuilder.toArray(new MediaSource[spreadBuilder.size()]);

         mediaSource = new MergingMediaSource(mergedSources);
      }

      Handler eventHandler = this.handler;
      PlayerEventDispatcher sourcePlayer = player;
      // Listeners are attached after merging, so they observe the merged source and not only the
      // main one. DRM events go to this source's player, and media events go to sessionManager on
      // the same handler.
      mediaSource.addDrmEventListener(eventHandler, new DrmEventForwarder(sourcePlayer));
      mediaSource.addEventListener(this.handler, this.sessionManager);
      MediaSourceStateAggregator aggregator = this.mediaEventListener;
      SourceOptions playbackOptions = sourceConfig.options;
      FactoryEventDispatcher dispatcher = this.eventDispatcher;
      SwitchLambda2 optionsLambda = new SwitchLambda2(21, dispatcher, playbackOptions);
      // Wraps the final source, merged or not, together with the aggregator and this source's
      // playback options.
      return new AggregatingMediaSource(mediaSource, aggregator, optionsLambda);
   }
}
