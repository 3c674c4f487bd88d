/*
 * Tracks playlists with the base retry policy but stops retrying on errors that
 * PlaybackStates.isUnrecoverable flags. The first RequestBuilder goes to the base tracker. The
 * second goes to each per-playlist RetryAwareLoader, which applies the same no-retry rule to its
 * own loads.
 */
package media.load;

import options.RequestOptions;

import errors.LoadErrorDecision;

import loading.BaseChunk;
import loading.LoadRunner;
import loading.LoadTarget;

import android.net.Uri;

import java.io.IOException;
import java.util.List;

import playback.PlaybackStates;

import playlist.PlaylistConfig;
import playlist.PlaylistTracker;

import policy.LoadPolicy;

import requests.RequestBuilder;

public final class MediaLoaderSource extends PlaylistTracker {
    /**
     * Passed to each RetryAwareLoader as its SourceFactory.
     */
    public final RequestBuilder dataSource;

    public MediaLoaderSource(RequestBuilder requestBuilder, RequestBuilder requestBuilder2, LoadPolicy loadPolicy, PlaylistConfig playlistConfig, RequestOptions requestOptions) {
        super(requestBuilder, loadPolicy, playlistConfig, requestOptions);
        this.dataSource = requestBuilder2;
    }

    @Override
    public final void createBundles(List list) {
        int size = list.size();
        int i = 0;
        while (i < size) {
            Uri uri = (Uri) list.get(i);
            i++;
            // Creates one loader per URI, stored in the inherited playlistBundles map under that
            // URI; a repeated URI replaces the earlier loader.
            RetryAwareLoader retryAwareLoader = new RetryAwareLoader(this, uri, this.dataSource);
            this.playlistBundles.put(uri, retryAwareLoader);
        }
    }

    @Override
    public final LoadErrorDecision handleTrackerLoadError(BaseChunk baseChunk, long j, long j2, IOException iOException, int i) {
        // Unrecoverable errors end retries at once; all others fall through to the base policy
        // with the same arguments.
        if (PlaybackStates.isUnrecoverable(iOException)) {
            return LoadRunner.NO_RETRY;
        }
        return super.handleTrackerLoadError(baseChunk, j, j2, iOException, i);
    }

    @Override
    public final LoadErrorDecision onLoadError(LoadTarget loadTarget, long j, long j2, IOException iOException, int i) {
        // Assumes every target reported here is a BaseChunk; any other type throws
        // ClassCastException.
        return handleTrackerLoadError((BaseChunk) loadTarget, j, j2, iOException, i);
    }
}
