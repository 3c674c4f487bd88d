package app.cast;

import com.google.android.gms.cast.framework.media.MediaQueue;

import app.session.SessionContext;
import app.util4.AppUtils;

public final class MediaQueueCallback extends MediaQueue.Callback implements CastCloseable {
    public final MediaQueue queue;
    public final SessionContext logger;
    public final p7.b_2 scope;
    public final Ph.h_2 updates;

    /**
     * Registers itself with the queue during construction, so it receives callbacks until
     * unregister() or close().
     */
    public MediaQueueCallback(MediaQueue mediaQueue, SessionContext logger) {
        super();
        this.queue = mediaQueue;
        this.logger = logger;
        this.scope = AppUtils.createLogger(this.logger, "MediaQueueWrapper", 2);
        this.updates = i4.f_2.a(0, 7, null);
        this.queue.registerCallback(this);
    }

    /**
     * Reads the count from the queue on every call, and nothing is cached.
     */
    public final int getItemCount() {
        return queue.getItemCount();
    }

    /**
     * Removes the queue callback first, then closes `updates` and `scope`. close() does the same.
     */
    public final void unregister() {
        queue.unregisterCallback(this);
        updates.h(null);
        Nh.A_2.h(scope, null);
    }

    @Override
    public final void close() {
        unregister();
    }
}
