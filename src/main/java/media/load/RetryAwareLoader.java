/*
 * Loads a single playlist and returns LoadRunner.NO_RETRY for errors that
 * PlaybackStates.isUnrecoverable flags. For any other error it defers to the base PlaylistBundle
 * policy.
 */
package media.load;

import errors.LoadErrorDecision;

import loading.BaseChunk;
import loading.LoadRunner;
import loading.LoadTarget;

import android.net.Uri;

import java.io.IOException;

import playback.PlaybackStates;

import playlist.PlaylistBundle;
import playlist.PlaylistTracker;

import upstream.SourceFactory;

public final class RetryAwareLoader extends PlaylistBundle {
    @Override
    public final LoadErrorDecision handleBundleLoadError(BaseChunk baseChunk, long j, long j2, IOException iOException, int i) {
        if (PlaybackStates.isUnrecoverable(iOException)) {
            return LoadRunner.NO_RETRY;
        }
        return super.handleBundleLoadError(baseChunk, j, j2, iOException, i);
    }

    @Override
    public final LoadErrorDecision onLoadError(LoadTarget loadTarget, long j, long j2, IOException iOException, int i) {
        // Routes the generic callback through handleBundleLoadError, so the no-retry check covers
        // every error reported here; the target must be a BaseChunk or the cast throws.
        return handleBundleLoadError((BaseChunk) loadTarget, j, j2, iOException, i);
    }

    /**
     * MediaLoaderSource.createBundles creates it with the tracker, the playlist URI and that
     * tracker's second RequestBuilder.
     */
    public RetryAwareLoader(PlaylistTracker playlistTracker, Uri uri, SourceFactory sourceFactory) {
        super(playlistTracker, uri, sourceFactory);
    }
}
