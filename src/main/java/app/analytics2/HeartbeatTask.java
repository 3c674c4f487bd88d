/*
 * Runnable that makes its owner process one heartbeat event with an empty Descriptor array, chosen
 * by kind: 0 is the buffer heartbeat, 1 the rebuffer heartbeat, and any other value the playback
 * heartbeat. Kind 1 hands processEvent a ScheduleTask of kind 1, which reschedules the rebuffer
 * heartbeat. Any other non-zero kind hands over a ScheduleTask of kind 0, which reschedules the
 * playback heartbeat.
 */
package app.analytics2;

import analytics.piano.events.Descriptor;

public final class HeartbeatTask implements Runnable {
    public final int kind;
    public final HandlerBase owner;

    public HeartbeatTask(HandlerBase handlerBase, int i) {
        this.kind = i;
        this.owner = handlerBase;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                HandlerBase handlerBase = this.owner;
                handlerBase.processEvent("av.buffer.heartbeat", new Descriptor[0], new callbacks.TrackerCallback(true, handlerBase, 3));
                return;
            case 1:
                HandlerBase handlerBase2 = this.owner;
                handlerBase2.processEvent("av.rebuffer.heartbeat", new Descriptor[0], new ScheduleTask(handlerBase2, 1));
                return;
            default:
                HandlerBase handlerBase3 = this.owner;
                handlerBase3.processEvent("av.heartbeat", new Descriptor[0], new ScheduleTask(handlerBase3, 0));
                return;
        }
    }
}
