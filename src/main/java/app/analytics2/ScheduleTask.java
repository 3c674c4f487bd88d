/*
 * Kotlin Function0 that HeartbeatTask hands to processEvent. Kind 0 advances the owner's playback
 * position and schedules the next playback heartbeat. Any other kind only copies the current
 * position into the previous one and schedules the next rebuffer heartbeat. Both kinds look up the
 * next delay by whole minutes elapsed and store the delay they used for the following lookup.
 */
package app.analytics2;

import kotlin.reflect.KProperty;

import java.util.concurrent.TimeUnit;

public final class ScheduleTask implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;
    public final HandlerBase owner;

    public ScheduleTask(HandlerBase handlerBase, int i) {
        this.kind = i;
        this.owner = handlerBase;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                HandlerBase handlerBase = this.owner;
                // Advance the position by the elapsed interval scaled by the playback speed.
                handlerBase.currentPosition = (handlerBase.previousPosition = handlerBase.currentPosition) + (int) (handlerBase.lastIntervalMillis * handlerBase.playbackSpeed);
                long delay = handlerBase.heartbeatDelay;
                long startTime = handlerBase.getStartTime();
                // Minutes truncate: a start 150000 ms ago gives key 2, with the previous delay as
                // the second argument. A result of 3 is then raised to the 5-second floor.
                long nextDelay = handlerBase.heartbeatDelays.get((int) TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - startTime), delay);
                if (nextDelay < 5) {
                    nextDelay = 5;
                }
                handlerBase.scheduler.schedule(handlerBase.heartbeatTask, nextDelay, TimeUnit.SECONDS);
                handlerBase.heartbeatDelay = nextDelay;
                return kotlin.Unit.INSTANCE;
            default:
                HandlerBase handlerBase2 = this.owner;
                handlerBase2.previousPosition = handlerBase2.currentPosition;
                long delay2 = handlerBase2.rebufferHeartbeatDelay;
                KProperty<?> property = HandlerBase.delegatedProperties[1];
                long rebufferStart = ((Number) handlerBase2.rebufferStartTimeDelegate.getValue(handlerBase2, property)).longValue();
                long computedDelay = handlerBase2.rebufferHeartbeatDelays.get((int) TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - rebufferStart), delay2);
                // The rebuffer floor is 1 second, lower than the playback floor of 5; a looked-up
                // 0 becomes 1.
                long nextDelay2 = computedDelay >= 1 ? computedDelay : 1;
                handlerBase2.scheduler.schedule(handlerBase2.rebufferHeartbeatTask, nextDelay2, TimeUnit.SECONDS);
                handlerBase2.rebufferHeartbeatDelay = nextDelay2;
                return kotlin.Unit.INSTANCE;
        }
    }
}
