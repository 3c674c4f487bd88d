/*
 * Reports a q5.f_2 event built from url, endTime and startTime to the collector reached through
 * owner, stamped by collector.Q. Mode 0 treats owner as i4.e_2 and sends event 1016 with a final
 * argument of 0. Any other mode treats owner as i4.l_2 and sends event 1008 with a final argument
 * of 2.
 */
package app.task;

import j5.F_2;

public final class UpdateTask implements Runnable {
    public final long endTime;
    public final int mode;
    public final Object owner;
    public final long startTime;
    public final String url;

    /**
     * The second to fourth arguments become url, startTime and endTime, in that order.
     */
    public UpdateTask(Object value, String reviewCount, long averageRating, long businessLogo, int mode) {
        this.mode = mode;
        this.owner = value;
        this.url = reviewCount;
        this.startTime = averageRating;
        this.endTime = businessLogo;
    }

    @Override
    public final void run() {
        final int mode = this.mode;
        final Object holder = owner;
        q5.a eventTime;
        switch (mode) {
            default: {
                // A mode that does not match owner's type throws ClassCastException at this cast
                // or the one in case 0.
                i4.l_2 dispatcher = (i4.l_2) holder;
                // getClass throws NullPointerException when owner is null, before any event is
                // built.
                dispatcher.getClass();
                // Reading F_2.a makes sure that class is initialized.
                String ignored = F_2.a;
                q5.r_2 collector = ((p5.v_2) dispatcher.c).a.T;
                eventTime = collector.Q();
                long end = this.endTime;
                // Both branches pass endTime to q5.f_2 before startTime.
                collector.R(
                    eventTime,
                    1008,
                    new q5.f_2(
                        eventTime,
                        this.url,
                        end,
                        this.startTime,
                        2));
                return;
            }
            case 0: {
                i4.e_2 dispatcher = (i4.e_2) holder;
                dispatcher.getClass();
                String ignored = F_2.a;
                q5.r_2 collector = ((p5.v_2) dispatcher.c).a.T;
                long end = this.endTime;
                eventTime = collector.Q();
                collector.R(
                    eventTime,
                    1016,
                    new q5.f_2(
                        eventTime,
                        this.url,
                        end,
                        this.startTime,
                        0));
                return;
            }
        }
    }
}
