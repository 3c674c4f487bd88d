package app.state;

import android.content.Context;

import app.util5.ComposeHelpersKt;

import functions.CoroutineContinuation;

import hg.A_2;

import network.NetworkStateManager;

/**
 * Two-argument suspend block (arity 2 is passed to super) that builds a NetworkStateManager for
 * the captured context.
 */
public final class InitialStateSuspend extends ng.j implements CoroutineContinuation {

    public final Context context;

    public InitialStateSuspend(Context context, lg.c_2 continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final lg.c_2 create(Object obj, lg.c_2 continuation) {
        return new InitialStateSuspend(this.context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is only cast. The new instance keeps just the context.
        return ((InitialStateSuspend) create((Nh.y_2) obj, (lg.c_2) obj2)).invokeSuspend(A_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        mg.a coroutineSingletons = mg.a.COROUTINE_SUSPENDED;
        // The resume value is checked before the manager is built.
        ComposeHelpersKt.throwIfError(obj);
        return new NetworkStateManager(this.context);
    }
}
