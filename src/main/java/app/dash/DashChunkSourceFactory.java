package app.dash;

import app.cache.CacheDataSourceFactory;

import app.cmcd.CmcdConfiguration;

import app.dash.base.BaseUrlExclusionList;
import app.dash.base.DefaultChunkSource;
import app.dash.base.EmsgTrackHandler;

import app.datasource.Closeable2;
import app.datasource.LicenseSource;
import app.datasource.TransferListener;

import app.dispatch.ChunkExtractorFactory;

import app.download.DownloadType;

import app.manifest.DashManifest;

import app.media.MediaHelper;

import app.player.PlayerId;

import app.upstream.ErrorThrower;

import trackselection.TrackSelection;

import java.util.ArrayList;

/**
 * Chunk-source factory that picks a cache download type from the track type when the configured
 * source is a cache factory.
 */
public final class DashChunkSourceFactory extends MediaHelper {
    @Override
    public final DefaultChunkSource createTrack(ErrorThrower errorThrower, DashManifest manifest, BaseUrlExclusionList baseUrlExclusionList, int periodIndex, int[] adaptationSetIndices, TrackSelection trackSelection, int trackType, long elapsedRealtimeOffsetMs, boolean enableEventTrack, ArrayList closedCaptionFormats, EmsgTrackHandler trackEmsgHandler, TransferListener transferListener, PlayerId playerId, CmcdConfiguration cmcdConfiguration) {
        // These calls throw NullPointerException early, so a null argument fails here rather than
        // inside the chunk source.
        errorThrower.getClass();
        manifest.getClass();
        baseUrlExclusionList.getClass();
        playerId.getClass();
        LicenseSource licenseSource = (LicenseSource) this.source;
        Closeable2 dataSource;
        if (licenseSource instanceof CacheDataSourceFactory) {
            CacheDataSourceFactory cacheDataSourceFactory = (CacheDataSourceFactory) licenseSource;
            // Track type 1 maps to audio, 2 to video and 3 to subtitles; any other type is
            // requested as Unknown.
            dataSource = cacheDataSourceFactory.createDataSource(trackType != 1 ? (trackType != 2 ? (trackType != 3 ? DownloadType.Unknown : DownloadType.MediaSubtitles) : DownloadType.MediaVideo) : DownloadType.MediaAudio);
        }
        else {
            dataSource = licenseSource.createDataSource();
        }
        // The listener is attached before the chunk source is built, so every transfer through
        // this data source is reported.
        if (transferListener != null) {
            dataSource.addTransferListener(transferListener);
        }
        // The delegate must be a ChunkExtractorFactory; any other type fails this cast.
        return new DashMediaChunk((ChunkExtractorFactory) this.delegate, errorThrower, manifest, baseUrlExclusionList, periodIndex, adaptationSetIndices, trackSelection, trackType, dataSource, elapsedRealtimeOffsetMs, enableEventTrack, closedCaptionFormats, trackEmsgHandler, cmcdConfiguration);
    }

    public DashChunkSourceFactory(ChunkExtractorFactory chunkExtractorFactory, LicenseSource licenseSource) {
        super(chunkExtractorFactory, licenseSource);
    }
}
