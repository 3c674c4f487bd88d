package app.sync;

import Nh.p0_2;
import bridge.JsBridge;
import context.SessionContext;
import app.playback.PlayerStore;
import scope.ServiceScope;
import subtitles.CueListener;
import subtitles.SubtitleTrack;
import app.util4.AppUtils;

/**
 * Starts a PublishCoroutine in its own scope at construction; dispose acts on that scope.
 */
public final class SubtitleDataLoader implements JsBridge {
    public final ServiceScope scope;
    public p0_2 job;
    public SubtitleTrack track;

    public SubtitleDataLoader(PlayerStore store, SessionContext context, CueListener listener) {
        store.getClass();
        context.getClass();
        listener.getClass();
        scope = AppUtils.createScope(context, null, 3);
        // The coroutine receives this before the constructor returns; scope is already assigned by
        // then.
        Nh.A_2.y(scope, null, null, new PublishCoroutine(store, this, listener, null), 3);
    }

    @Override
    public final void dispose() {
        Nh.A_2.h(scope, null);
    }
}
