/*
 * Builds a media3 DefaultDashChunkSource from the arguments it is given, plus a fixed segment
 * count.
 */
package app.dash;

import androidx.media3.common.Format;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.dash.BaseUrlExclusionList;
import androidx.media3.exoplayer.dash.DefaultDashChunkSource;
import androidx.media3.exoplayer.dash.PlayerEmsgHandler;
import androidx.media3.exoplayer.dash.manifest.DashManifest;
import androidx.media3.exoplayer.source.chunk.ChunkExtractor;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.upstream.CmcdConfiguration;
import androidx.media3.exoplayer.upstream.LoaderErrorThrower;

import java.util.List;

/**
 * Thin subclass that passes every argument straight to DefaultDashChunkSource without changing it,
 * loading one segment per chunk.
 */
public final class DashMediaChunk extends DefaultDashChunkSource {
    /**
     * The argument order follows the DefaultDashChunkSource constructor.
     */
    public DashMediaChunk(ChunkExtractor.Factory chunkExtractorFactory, LoaderErrorThrower errorThrower, DashManifest manifest, BaseUrlExclusionList baseUrlExclusionList, int periodIndex, int[] adaptationSetIndices, ExoTrackSelection trackSelection, int trackType, DataSource dataSource, long elapsedRealtimeOffsetMs, boolean enableEventTrack, List<Format> closedCaptionFormats, PlayerEmsgHandler.PlayerTrackEmsgHandler trackEmsgHandler, PlayerId playerId, CmcdConfiguration cmcdConfiguration) {
        // The literal 1 sits in DefaultDashChunkSource's maxSegmentsPerLoad position, so each
        // media chunk request covers at most one segment; every other argument is forwarded in its
        // own position.
        super(chunkExtractorFactory, errorThrower, manifest, baseUrlExclusionList, periodIndex, adaptationSetIndices, trackSelection, trackType, dataSource, elapsedRealtimeOffsetMs, 1, enableEventTrack, closedCaptionFormats, trackEmsgHandler, playerId, cmcdConfiguration);
    }
}
