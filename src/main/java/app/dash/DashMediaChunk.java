package app.dash;

import app.cmcd.CmcdConfiguration;

import app.dash.base.BaseUrlExclusionList;
import app.dash.base.DefaultChunkSource;
import app.dash.base.EmsgTrackHandler;

import app.datasource.Closeable2;

import app.dispatch.ChunkExtractorFactory;

import app.manifest.DashManifest;

import app.upstream.ErrorThrower;

import trackselection.TrackSelection;

import java.util.ArrayList;

/**
 * Thin subclass that passes every argument straight to DefaultChunkSource without changing it.
 */
public final class DashMediaChunk extends DefaultChunkSource {
    /**
     * The argument order must match the DefaultChunkSource constructor exactly.
     */
    public DashMediaChunk(ChunkExtractorFactory chunkExtractorFactory, ErrorThrower errorThrower, DashManifest manifest, BaseUrlExclusionList baseUrlExclusionList, int periodIndex, int[] adaptationSetIndices, TrackSelection trackSelection, int trackType, Closeable2 dataSource, long elapsedRealtimeOffsetMs, boolean enableEventTrack, ArrayList closedCaptionFormats, EmsgTrackHandler trackEmsgHandler, CmcdConfiguration cmcdConfiguration) {
        super(chunkExtractorFactory, errorThrower, manifest, baseUrlExclusionList, periodIndex, adaptationSetIndices, trackSelection, trackType, dataSource, elapsedRealtimeOffsetMs, enableEventTrack, closedCaptionFormats, trackEmsgHandler, cmcdConfiguration);
    }
}
