/*
 * When run, reports event 1018 carrying index and position to the q5.r_2 collector reached through
 * owner. The event is stamped with the time collector.H returns for collector.d.e.
 */
package app.task;

import I5.C_2;
import j5.F_2;

public final class SeekTask implements Runnable {
    public final i4.e_2 owner;
    public final int index;
    public final long position;

    public SeekTask(int value, long position, i4.e_2 owner) {
        this.owner = owner;
        this.index = value;
        this.position = position;
    }

    @Override
    public final void run() {
        // Reading F_2.a makes sure that class is initialized.
        String ignored = F_2.a;
        // owner.c must be a p5.v_2, or the cast throws ClassCastException.
        q5.r_2 collector = ((p5.v_2) owner.c).a.T;
        q5.a eventTime = collector.H((C_2) collector.d.e);
        collector.R(eventTime, 1018, new q5.l_2(eventTime, this.index, this.position));
    }
}
