/*
 * Manifest load-error policy that DashMediaSourceImpl installs before loading a manifest. Errors
 * that PlaybackStates.isFatal reports as fatal are never retried, and all others get the parent
 * ManifestCallback's decision.
 */
package app.dash;

import app.dash.base.BaseDashMediaSource;
import app.dash.base.ManifestCallback;

import app.errors.PlaybackStates;

import app.loaderror.LoadErrorAction;

import app.upstream.BaseChunk;
import app.upstream.Loadable;
import app.upstream.Loader;

import java.io.IOException;

public final class DashLoadErrorPolicy extends ManifestCallback {
    @Override
    public final LoadErrorAction onManifestLoadError(BaseChunk baseChunk, long elapsedRealtimeMs, long loadDurationMs, IOException iOException, int errorCount) {
        if (PlaybackStates.isFatal(iOException)) {
            return Loader.DONT_RETRY;
        }
        return super.onManifestLoadError(baseChunk, elapsedRealtimeMs, loadDurationMs, iOException, errorCount);
    }

    @Override
    public final LoadErrorAction onLoadError(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, IOException iOException, int errorCount) {
        // Every load error is routed through the manifest rule; a loadable that is not a BaseChunk
        // makes the cast throw ClassCastException.
        return onManifestLoadError((BaseChunk) loadable, elapsedRealtimeMs, loadDurationMs, iOException, errorCount);
    }

    public DashLoadErrorPolicy(BaseDashMediaSource mediaSource) {
        super(mediaSource);
    }
}
