/*
 * Applies one position-state change to a HandlerBase, chosen by kind, after clamping value to at
 * least 0. Each kind moves the value into the current position, refreshes timestamps and cancels
 * timers. Kinds 1 and 2 then schedule the next playback heartbeat when autoHeartbeat is on. Any
 * kind other than 0 to 2 instead resets the start time, elapsed time and both heartbeat delays.
 */
package app.analytics2;

import java.util.concurrent.TimeUnit;

public final class StateTask implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;
    public final HandlerBase owner;
    public final int value;

    /**
     * Argument order differs from field order: the second parameter is the position value and the
     * third is the kind.
     */
    public StateTask(HandlerBase handlerBase, int i, int i2) {
        this.kind = i2;
        this.owner = handlerBase;
        this.value = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                HandlerBase handlerBase = this.owner;
                handlerBase.previousPosition = handlerBase.currentPosition;
                // A negative value such as -250 is stored as 0, and the old current position first
                // becomes the previous one.
                handlerBase.currentPosition = this.value < 0 ? 0 : this.value;
                handlerBase.refreshTimestamps();
                // Unlike kinds 1 and 2, this kind schedules nothing after cancelling.
                handlerBase.cancelTimers();
                return kotlin.Unit.INSTANCE;
            case 1:
                HandlerBase handlerBase2 = this.owner;
                handlerBase2.previousPosition = handlerBase2.currentPosition;
                handlerBase2.currentPosition = this.value < 0 ? 0 : this.value;
                handlerBase2.refreshTimestamps();
                handlerBase2.cancelTimers();
                boolean enabled = handlerBase2.autoHeartbeat;
                // Scheduling follows cancelTimers, so this new heartbeat is not among the timers
                // just cancelled. Its delay is keyed by whole minutes since start and floored at 5
                // seconds.
                if (enabled) {
                    long delay = handlerBase2.heartbeatDelay;
                    long startTime = handlerBase2.getStartTime();
                    long nextDelay = handlerBase2.heartbeatDelays.get((int) TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - startTime), delay);
                    if (nextDelay < 5) {
                        nextDelay = 5;
                    }
                    handlerBase2.scheduler.schedule(handlerBase2.heartbeatTask, nextDelay, TimeUnit.SECONDS);
                    handlerBase2.heartbeatDelay = nextDelay;
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                HandlerBase handlerBase3 = this.owner;
                int position = this.value;
                if (position < 0) {
                    position = 0;
                }
                // Previous and current both get the new position, so no position gap remains,
                // unlike in the other kinds.
                handlerBase3.previousPosition = position;
                handlerBase3.currentPosition = position;
                handlerBase3.refreshTimestamps();
                handlerBase3.cancelTimers();
                boolean enabled2 = handlerBase3.autoHeartbeat;
                if (enabled2) {
                    long delay2 = handlerBase3.heartbeatDelay;
                    long startTime2 = handlerBase3.getStartTime();
                    long nextDelay2 = handlerBase3.heartbeatDelays.get((int) TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - startTime2), delay2);
                    if (nextDelay2 < 5) {
                        nextDelay2 = 5;
                    }
                    handlerBase3.scheduler.schedule(handlerBase3.heartbeatTask, nextDelay2, TimeUnit.SECONDS);
                    handlerBase3.heartbeatDelay = nextDelay2;
                }
                return kotlin.Unit.INSTANCE;
            default:
                HandlerBase handlerBase4 = this.owner;
                handlerBase4.previousPosition = handlerBase4.currentPosition;
                handlerBase4.currentPosition = this.value < 0 ? 0 : this.value;
                handlerBase4.refreshTimestamps();
                handlerBase4.cancelTimers();
                // Start time is set to 0 through the delegated property before refreshTimestamps
                // runs a second time, so that second refresh sees the zeroed start and elapsed
                // time.
                handlerBase4.startTimeDelegate.setValue(handlerBase4, HandlerBase.delegatedProperties[0], 0L);
                handlerBase4.elapsedTime = 0L;
                handlerBase4.refreshTimestamps();
                handlerBase4.heartbeatDelay = 0L;
                handlerBase4.rebufferHeartbeatDelay = 0L;
                return kotlin.Unit.INSTANCE;
        }
    }
}
