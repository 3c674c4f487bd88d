package app.sync;

import bridge.JsBridge;
import context.CoroutineContextHolder;
import app.playback.SourceStateStoreWrapper;
import scope.ServiceScope;
import app.util4.AppUtils;

/**
 * Starts a ZipCoroutine for one track in its own scope at construction; dispose acts on that
 * scope.
 */
public final class SubtitleStreamLoader implements JsBridge {
    public final ServiceScope scope;
    public final String trackId;
    public final SourceStateStoreWrapper source;

    public SubtitleStreamLoader(String _trackId, SourceStateStoreWrapper _source, CoroutineContextHolder contextHolder) {
        _trackId.getClass();
        _source.getClass();
        contextHolder.getClass();
        trackId = _trackId;
        source = _source;
        scope = AppUtils.createScope(contextHolder, null, 3);
        // trackId, source and scope are all assigned before the coroutine receives this.
        Nh.A_2.y(scope, null, null, new ZipCoroutine(this, null), 3);
    }

    @Override
    public final void dispose() {
        Nh.A_2.h(scope, null);
    }
}
