/*
 * Continuation holding the saved counters, closeable, iterator, wrapper and current AdHolder of a
 * suspended QueueDataBuilder.isQueueInSync call. Resuming it stores the result, sets the sign bit
 * of suspendState to mark a resumed call, and re-enters isQueueInSync with a null first argument.
 */
package app.cast;

import java.io.Closeable;
import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation
     extends ContinuationImpl {
    public int saved0;
    public int saved1;
    public int saved2;
    public int saved3;
    public Closeable closeable;
    public Iterator iterator;
    public CastCloseable wrapper;
    public AdHolder current;
    public Object value;
    public int suspendState;
    public final QueueDataBuilder outer;

    public SuspendContinuation(QueueDataBuilder builder,
            ContinuationImpl completion) {
        super(completion);
        this.outer = builder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.suspendState |= Integer.MIN_VALUE;
        return this.outer.isQueueInSync(null, this);
    }
}
