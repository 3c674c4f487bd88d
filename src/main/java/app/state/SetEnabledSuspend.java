package app.state;

import app.util5.ComposeHelpersKt;

import functions.CoroutineContinuation;

import hg.A_2;

import prefs.Collector;

/**
 * Suspend block that writes the captured enabled value under ENABLED_KEY in the collector it
 * receives.
 */
public final class SetEnabledSuspend extends ng.j implements CoroutineContinuation {
    public Object collector;
    public final boolean enabled;

    public SetEnabledSuspend(boolean z, lg.c_2 continuation) {
        super(2, continuation);
        this.enabled = z;
    }

    @Override
    public final lg.c_2 create(Object obj, lg.c_2 continuation) {
        SetEnabledSuspend setEnabledSuspend = new SetEnabledSuspend(this.enabled, continuation);
        // Each invocation gets a fresh instance carrying the same enabled flag and the new
        // collector.
        setEnabledSuspend.collector = obj;
        return setEnabledSuspend;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetEnabledSuspend setEnabledSuspend = (SetEnabledSuspend) create((Collector) obj, (lg.c_2) obj2);
        A_2 unit = A_2.a;
        // Always returns Unit after running the body, which never suspends.
        setEnabledSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        mg.a coroutineSingletons = mg.a.COROUTINE_SUSPENDED;
        ComposeHelpersKt.throwIfError(obj);
        Collector collector = (Collector) this.collector;
        TweaksConfig.INSTANCE.getClass();
        collector.set(TweaksConfig.ENABLED_KEY, Boolean.valueOf(this.enabled));
        return A_2.a;
    }
}
