/*
 * Runnable that carries a nanosecond time, a target and a mode that decides how the target is
 * read. Mode 0 measures elapsed time against a ReferenceEntry and dispatches the result. Any other
 * mode hands the raw time to a recorder.
 */
package app.draw.timing;

import app.core.ComponentHolder;
import app.core.ProxyHolder;

import dispatch.Dispatcher;

import j5.F_2;

import app.operation.v_2;

import q5.p_2;

public final class DelayedFrameTask implements Runnable {
    public final int mode;
    public final long timeNanos;
    public final Object target;

    public DelayedFrameTask(Object obj, long j, int i) {
        this.mode = i;
        this.target = obj;
        this.timeNanos = j;
    }

    @Override
    public final void run() {
        long nanos = this.timeNanos;
        Object target = this.target;
        switch (mode) {
            case 0: {
                ComponentHolder holder = (ComponentHolder) target;
                ReferenceEntry entry = (ReferenceEntry) holder.primary;
                // Elapsed time is the frame time minus the payload's start: 5,000,000 minus
                // 2,000,000 gives 3,000,000 ns.
                SourceController controller = new SourceController(entry, nanos - entry.getPayload().timestamp);
                Dispatcher dispatcher = (Dispatcher) holder.secondary;
                dispatcher.dispatch(controller);
                return;
            }
            default: {
                ProxyHolder holder2 = (ProxyHolder) target;
                // Throws NullPointerException here if the target is null.
                holder2.getClass();
                String tag = F_2.a;
                q5.r_2 recorder = ((v_2) holder2.secondary).a.T;
                q5.a coordinator = recorder.Q();
                recorder.R(coordinator, 1010, new p_2(coordinator, nanos));
                return;
            }
        }
    }
}
