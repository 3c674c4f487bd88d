/*
 * Combines a playback position and a PlayState into an ad-schedule update on AdController. Each
 * invocation builds a fresh handler, runs its body synchronously and returns Unit, so it never
 * suspends.
 */
package ads.player;

import app.playback2.PlayState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import player.util.PlaybackStates;

public final class PlaybackStateHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public double position;
    public PlayState state;
    public final AdController handler;

    public PlaybackStateHandler(AdController handler, Continuation continuation) {
        super(3, continuation);
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object position, Object state, Object completion) {
        double pos = ((Number) position).doubleValue();
        PlayState playState = (PlayState) state;
        Continuation cont = (Continuation) completion;
        PlaybackStateHandler result = new PlaybackStateHandler(handler, cont);
        result.position = pos;
        result.state = playState;
        Unit result2 = Unit.INSTANCE;
        result.invokeSuspend(result2);
        return result2;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        double pos = position;
        PlayState state = this.state;
        Object suspend = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(value);
        // Worked cases: Finished gives seeking true, so reschedule is false. Initial, when not
        // active, gives seeking false and reschedule true.
        boolean seeking = PlaybackStates.isActive(state) || state == PlayState.Finished;
        boolean reschedule = !seeking && state == PlayState.Initial;
        // The third argument is the negation of reschedule, so it is false only in the Initial
        // case above and true otherwise.
        handler.updateAdSchedule(pos, seeking, !reschedule);
        return Unit.INSTANCE;
    }
}
