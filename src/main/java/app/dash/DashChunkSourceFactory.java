/*
 * Implements media3's DashChunkSource.Factory. On each call it opens a DataSource from the stored
 * factory, attaches the transfer listener when one is given, and returns a DashMediaChunk built
 * with the stored ChunkExtractor.Factory. When the stored factory is a CacheDataSourceFactory, the
 * data source is tagged with a DownloadType picked from the track type.
 */
package app.dash;

import androidx.media3.common.Format;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.dash.BaseUrlExclusionList;
import androidx.media3.exoplayer.dash.DashChunkSource;
import androidx.media3.exoplayer.dash.PlayerEmsgHandler;
import androidx.media3.exoplayer.dash.manifest.DashManifest;
import androidx.media3.exoplayer.source.chunk.ChunkExtractor;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.upstream.CmcdConfiguration;
import androidx.media3.exoplayer.upstream.LoaderErrorThrower;

import app.cache.CacheDataSourceFactory;

import app.download.DownloadType;

import java.util.List;

public final class DashChunkSourceFactory implements DashChunkSource.Factory {
    /**
     * Kept as Object and cast to ChunkExtractor.Factory when a chunk source is built.
     */
    public final Object delegate;
    /**
     * Kept as Object and cast to DataSource.Factory on each call.
     */
    public final Object source;

    @Override
    public final DashChunkSource createDashChunkSource(LoaderErrorThrower errorThrower, DashManifest manifest, BaseUrlExclusionList baseUrlExclusionList, int periodIndex, int[] adaptationSetIndices, ExoTrackSelection trackSelection, int trackType, long elapsedRealtimeOffsetMs, boolean enableEventTrack, List<Format> closedCaptionFormats, PlayerEmsgHandler.PlayerTrackEmsgHandler trackEmsgHandler, TransferListener transferListener, PlayerId playerId, CmcdConfiguration cmcdConfiguration) {
        // Only these four arguments are null-checked; the rest are passed on as given.
        errorThrower.getClass();
        manifest.getClass();
        baseUrlExclusionList.getClass();
        playerId.getClass();
        DataSource.Factory licenseSource = (DataSource.Factory) this.source;
        DataSource dataSource;
        if (licenseSource instanceof CacheDataSourceFactory) {
            CacheDataSourceFactory cacheDataSourceFactory = (CacheDataSourceFactory) licenseSource;
            // Track type 1 maps to MediaAudio, 2 to MediaVideo, 3 to MediaSubtitles, and any other
            // value, such as 5, to Unknown.
            dataSource = cacheDataSourceFactory.createDataSource(trackType != 1 ? (trackType != 2 ? (trackType != 3 ? DownloadType.Unknown : DownloadType.MediaSubtitles) : DownloadType.MediaVideo) : DownloadType.MediaAudio);
        }
        else {
            dataSource = licenseSource.createDataSource();
        }
        // A fresh data source is created per call, so the listener is attached only to this chunk
        // source's own data source.
        if (transferListener != null) {
            dataSource.addTransferListener(transferListener);
        }
        // The delegate must be a ChunkExtractor.Factory; any other type fails this cast.
        return new DashMediaChunk((ChunkExtractor.Factory) this.delegate, errorThrower, manifest, baseUrlExclusionList, periodIndex, adaptationSetIndices, trackSelection, trackType, dataSource, elapsedRealtimeOffsetMs, enableEventTrack, closedCaptionFormats, trackEmsgHandler, playerId, cmcdConfiguration);
    }

    public DashChunkSourceFactory(ChunkExtractor.Factory chunkExtractorFactory, DataSource.Factory licenseSource) {
        this.delegate = chunkExtractorFactory;
        this.source = licenseSource;
    }
}
