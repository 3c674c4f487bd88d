/*
 * Resumption object for StateSyncer.observeEvents. It saves the resumed value, sets the sign bit
 * of state and re-enters observeEvents with itself.
 */
package app.sync;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SubtitleSwitchContinuation extends ContinuationImpl {
    public Object result;
    public final StateSyncer loader;
    public int state;

    public SubtitleSwitchContinuation(StateSyncer loader, ContinuationImpl completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        StateSyncer.observeEvents(loader, this);
        // Returns COROUTINE_SUSPENDED whatever observeEvents returned.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
