/*
 * Accepts progress updates from the remote media client and ignores them, since onProgressUpdated
 * has an empty body.
 */
package app.cast;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class RemoteProgressListener implements RemoteMediaClient.ProgressListener {
    @Override
    public void onProgressUpdated(final long progress, final long duration) {
    }
}
