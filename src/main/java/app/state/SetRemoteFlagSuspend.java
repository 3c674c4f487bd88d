package app.state;

import app.util5.ComposeHelpersKt;

import functions.CoroutineContinuation;

import hg.A_2;

import prefs.Collector;

/**
 * Suspend block that stores true under the remote-flag key in the collector it receives.
 */
public final class SetRemoteFlagSuspend extends ng.j implements CoroutineContinuation {
    public Object collector;

    public SetRemoteFlagSuspend(int i, lg.c_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final lg.c_2 create(Object obj, lg.c_2 continuation) {
        SetRemoteFlagSuspend setRemoteFlagSuspend = new SetRemoteFlagSuspend(2, continuation);
        // The argument is the receiver, kept here until invokeSuspend reads it.
        setRemoteFlagSuspend.collector = obj;
        return setRemoteFlagSuspend;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetRemoteFlagSuspend setRemoteFlagSuspend = (SetRemoteFlagSuspend) create((Collector) obj, (lg.c_2) obj2);
        A_2 unit = A_2.a;
        // Runs the body directly and always returns Unit; the body never suspends.
        setRemoteFlagSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        mg.a coroutineSingletons = mg.a.COROUTINE_SUSPENDED;
        ComposeHelpersKt.throwIfError(obj);
        Collector collector = (Collector) this.collector;
        TweaksConfig.INSTANCE.getClass();
        collector.set(TweaksConfig.REMOTE_FLAG_KEY, Boolean.TRUE);
        return A_2.a;
    }
}
