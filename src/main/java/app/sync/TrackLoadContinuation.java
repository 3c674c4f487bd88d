/*
 * Resumption object for ItemListSyncer.observeState. It stores the resumed value in result, sets
 * the sign bit of state and re-enters observeState with itself.
 */
package app.sync;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TrackLoadContinuation extends ContinuationImpl {
    public Object result;
    public final ItemListSyncer manager;
    public int state;

    public TrackLoadContinuation(ItemListSyncer manager, ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        ItemListSyncer.observeState(this.manager, this);
        // The return value of observeState is dropped, so the caller always sees
        // COROUTINE_SUSPENDED.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
