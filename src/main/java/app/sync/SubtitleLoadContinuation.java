/*
 * Resumption object for StateSyncer.observeItems. It records the resumed value, sets the sign bit
 * of state and calls observeItems again with itself.
 */
package app.sync;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SubtitleLoadContinuation extends ContinuationImpl {
    public final StateSyncer loader;
    public Object result;
    public int state;

    public SubtitleLoadContinuation(StateSyncer loader, ContinuationImpl completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        StateSyncer.observeItems(this.loader, this);
        // Always reports COROUTINE_SUSPENDED and discards whatever observeItems returned.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
