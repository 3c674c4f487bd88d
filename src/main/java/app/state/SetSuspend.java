package app.state;

import app.util5.ComposeHelpersKt;

import functions.CoroutineContinuation;

import hg.A_2;

import prefs.Collector;

/**
 * Suspend block that writes the captured enabled value under SET_KEY in the collector it receives.
 */
public final class SetSuspend extends ng.j implements CoroutineContinuation {
    public Object collector;
    public final boolean enabled;

    public SetSuspend(boolean z, lg.c_2 continuation) {
        super(2, continuation);
        this.enabled = z;
    }

    @Override
    public final lg.c_2 create(Object obj, lg.c_2 continuation) {
        SetSuspend setSuspend = new SetSuspend(this.enabled, continuation);
        // The collector is the receiver argument and is read back in invokeSuspend.
        setSuspend.collector = obj;
        return setSuspend;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetSuspend setSuspend = (SetSuspend) create((Collector) obj, (lg.c_2) obj2);
        A_2 unit = A_2.a;
        // Always returns Unit after running the body, which never suspends.
        setSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        mg.a coroutineSingletons = mg.a.COROUTINE_SUSPENDED;
        ComposeHelpersKt.throwIfError(obj);
        Collector collector = (Collector) this.collector;
        TweaksConfig.INSTANCE.getClass();
        collector.set(TweaksConfig.SET_KEY, Boolean.valueOf(this.enabled));
        return A_2.a;
    }
}
