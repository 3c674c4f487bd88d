/*
 * Wraps a Cast MediaQueue as a registered callback with its own coroutine scope and an updates
 * channel; close() tears all three down together.
 */
package app.cast;

import com.google.android.gms.cast.framework.media.MediaQueue;

import app.util4.AppUtils;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

import scope.ServiceScope;

import session.SessionContext;

public final class MediaQueueCallback extends MediaQueue.Callback implements CastCloseable {
    public final MediaQueue queue;
    public final SessionContext logger;
    public final ServiceScope scope;
    public final Channel updates;

    public MediaQueueCallback(MediaQueue mediaQueue, SessionContext logger) {
        super();
        this.queue = mediaQueue;
        this.logger = logger;
        this.scope = AppUtils.createLogger(this.logger, "MediaQueueWrapper", 2);
        // Capacity 0 with SUSPEND makes a rendezvous channel, where a send waits until a receiver
        // takes the value.
        this.updates = ChannelKt.Channel(0, BufferOverflow.SUSPEND, null);
        // Registration happens after every field is set, so a callback that arrives at once finds
        // the scope and the channel ready.
        this.queue.registerCallback(this);
    }

    public final int getItemCount() {
        return queue.getItemCount();
    }

    public final void unregister() {
        queue.unregisterCallback(this);
        updates.close(null);
        CoroutineScopeKt.cancel(scope, null);
    }

    @Override
    public final void close() {
        unregister();
    }
}
