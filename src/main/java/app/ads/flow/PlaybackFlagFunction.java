/*
 * Five-argument suspend lambda that returns its first argument. invoke casts the arguments,
 * creates a fresh instance, stores the boolean in flag, and runs invokeSuspend at once with Unit.
 * It does not suspend.
 */
package app.ads.flow;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function5;
import app.playback2.PlaybackState;

/**
 * Five-argument suspend lambda that returns its boolean argument.
 */
public final class PlaybackFlagFunction extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {
    /**
     * Written by invoke on the new instance just before invokeSuspend reads it.
     */
    public boolean flag;

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean currSet = this.flag;
        CoroutineSingletons coroutinesSingleton = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if obj is a failed Result; invoke always passes Unit, so that path does not
        // occur.
        ResultKt.throwOnFailure(obj);
        return Boolean.valueOf(currSet);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        // A null or non-Boolean first argument throws here; the String and PlaybackState casts
        // below can also throw, even though those values are not used.
        boolean booleanValue = (Boolean) obj;
        String str = (String) obj2;
        PlaybackState playbackState = (PlaybackState) obj3;
        Continuation continuation = (Continuation) obj5;
        // A new instance is made on every call, so concurrent calls do not share flag.
        PlaybackFlagFunction playbackFlagFunction = new PlaybackFlagFunction(5, continuation);
        playbackFlagFunction.flag = booleanValue;
        Unit unit = Unit.INSTANCE;
        return playbackFlagFunction.invokeSuspend(unit);
    }

    public PlaybackFlagFunction(int i, Continuation continuation) {
        super(i, continuation);
    }
}
