/*
 * Flow adapter whose c starts collection on the delegate: it wraps the incoming collector in a
 * CollectContinuation tagged with a variant number chosen from switchId, passes that wrapper and
 * the caller's continuation to the delegate's c, and then returns COROUTINE_SUSPENDED. The
 * delegate's own return value is not read, so the caller always sees the suspended marker. Each
 * instance is fixed to one variant at construction.
 */
package app.ads.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CollectorAdapter2 implements Qh.i_2 {
    /**
     * Picks the CollectContinuation variant: 0→0, 1→1, 2→4, 3→5, 4→6, 5→11, 6→13, 7→14, 8→15,
     * 9→17, and any other value→18.
     */
    public final int switchId;
    /**
     * Declared as Qh.a0_2, but every branch casts it to Qh.t0_2, so a delegate of another type
     * fails with ClassCastException on the first collect.
     */
    public final Qh.a0_2 delegate;

    @Override
    public final Object c(Qh.j flowCollector, Continuation continuation) {
        switch (this.switchId) {
            case 0:
                ((Qh.t0_2) this.delegate).c(new CollectContinuation(flowCollector, 0), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 1: {
                ((Qh.t0_2) this.delegate).c(new CollectContinuation(flowCollector, 1), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 2: {
                ((Qh.t0_2) this.delegate).c(new CollectContinuation(flowCollector, 4), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 3: {
                ((Qh.t0_2) this.delegate).c(new CollectContinuation(flowCollector, 5), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 4: {
                ((Qh.t0_2) this.delegate).c(new CollectContinuation(flowCollector, 6), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 5: {
                ((Qh.t0_2) this.delegate).c(new CollectContinuation(flowCollector, 11), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 6: {
                ((Qh.t0_2) this.delegate).c(new CollectContinuation(flowCollector, 13), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 7: {
                ((Qh.t0_2) this.delegate).c(new CollectContinuation(flowCollector, 14), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 8: {
                ((Qh.t0_2) this.delegate).c(new CollectContinuation(flowCollector, 15), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 9: {
                ((Qh.t0_2) this.delegate).c(new CollectContinuation(flowCollector, 17), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
        ((Qh.t0_2) this.delegate).c(new CollectContinuation(flowCollector, 18), continuation);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }

    public CollectorAdapter2(Qh.a0_2 stateFlowHolder, int n) {
        this.switchId = n;
        this.delegate = stateFlowHolder;
    }
}
