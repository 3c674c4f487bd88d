/*
 * Chunk source that adds one rule to load-error handling: errors that
 * PlaybackStates.isNonRetryable accepts stop retrying at once, and all other errors go to the base
 * class handling. Both onLoadError overloads end in the Chunk one, so the decision is made in a
 * single place.
 */
package app.loader;

import app.util2.InstanceFactory;

import clock.Clock;

import trackselection.TrackSelectorParams;

import chunk.BaseChunkSource;
import chunk.Chunk;
import chunk.TrackSource;

import loading.LoadErrorAction;
import loading.LoadErrorPolicy;
import loading.Loadable;

import common.LoadErrorResult;

import errors.PlaybackStates;

import app.ui.screen.Flags;

import java.io.IOException;

import extractor.Allocator;
import extractor.ChunkExtractorFactory;

public final class ChunkLoadErrorHandler extends BaseChunkSource {
    public ChunkLoadErrorHandler(int trackType, int[] trackIndices, Flags[] formats, TrackSource trackSource, TrackSelectorParams selectionParameters, LoadErrorPolicy loadErrorPolicy, long intervalMs, Allocator allocator, ChunkExtractorFactory chunkExtractorFactory, InstanceFactory instanceFactory, Clock clock, boolean enabled) {
        // Every argument goes unchanged to the base class, and the last base parameter is always
        // passed as null here.
        super(trackType, trackIndices, formats, trackSource, selectionParameters, loadErrorPolicy, intervalMs, allocator, chunkExtractorFactory, instanceFactory, clock, enabled, null);
    }

    @Override
    public final LoadErrorResult onLoadError(Loadable loadable, long elapsedMs, long durationMs, IOException cause, int errorCount) {
        // The generic loader callback casts to Chunk, so it must only receive Chunk loadables. Any
        // other Loadable throws ClassCastException before the error is examined.
        return onLoadError((Chunk) loadable, elapsedMs, durationMs, cause, errorCount);
    }

    @Override
    public final LoadErrorResult onLoadError(Chunk chunk, long elapsedMs, long durationMs, IOException cause, int errorCount) {
        // Example: a non-retryable cause returns DONT_RETRY whatever errorCount is, even on the
        // first failure. Any other cause is passed to the base class with the same arguments.
        return PlaybackStates.isNonRetryable(cause) ? LoadErrorAction.DONT_RETRY : super.onLoadError(chunk, elapsedMs, durationMs, cause, errorCount);
    }
}
