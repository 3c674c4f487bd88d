/*
 * Reports one event to the q5.r_2 collector reached through owner, chosen by which constructor set
 * mode. Mode 0 sends event 1030 with hd.e_2(26), stamped by collector.Q. Mode 1 sends event 1021
 * with q5.i_2(2), stamped by collector.H for collector.d.e.
 */
package app.task;

import I5.C_2;
import j5.F_2;

public final class SessionTask implements Runnable {
    public final int mode;
    public final i4.e_2 owner;

    public SessionTask(i4.e_2 value, Exception exception) {
        // The Exception argument is not stored, so it never reaches the reported event.
        this.mode = 0;
        this.owner = value;
    }

    // The int and long arguments are not used.
    public SessionTask(int mode, long pairCount, i4.e_2 resolvedType) {
        this.mode = 1;
        this.owner = resolvedType;
    }

    @Override
    public final void run() {
        final int mode = this.mode;
        final i4.e_2 holder = owner;
        q5.a eventTime;
        // Only the constructors set mode, to 0 or 1, so the default branch handles mode 1.
        switch (mode) {
            default: {
                // Reading F_2.a makes sure that class is initialized.
                String ignored = F_2.a;
                q5.r_2 collector = ((p5.v_2) holder.c).a.T;
                eventTime = collector.H((C_2) collector.d.e);
                collector.R(eventTime, 1021, new q5.i_2(2));
                return;
            }
            case 0: {
                String ignored = F_2.a;
                q5.r_2 collector = ((p5.v_2) holder.c).a.T;
                q5.a errorEventTime = collector.Q();
                collector.R(errorEventTime, 1030, new hd.e_2(26));
                return;
            }
        }
    }
}
