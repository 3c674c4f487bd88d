package app.banner;

import f0.MutableState;
import hg.Unit;
import lg.Continuation;
import mg.CoroutineSingletons;
import Nh.CoroutineScope;
import app.util5.ComposeHelpersKt;
import ng.SuspendLambda;
import ug.Function2;

/**
 * Coroutine effect that writes the negation of value into state: true stores FALSE and false
 * stores TRUE.
 */
public final class ToggleEffect extends SuspendLambda
        implements Function2 {

    public final boolean value;
    public final MutableState state;

    public ToggleEffect(boolean value, MutableState state, Continuation continuation) {
        super(2, continuation);
        this.value = value;
        this.state = state;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // The new instance keeps the captured flag; the value parameter is ignored.
        return new ToggleEffect(this.value, state, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((ToggleEffect) create((CoroutineScope) scope, (Continuation) completion))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        boolean enabled;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        ComposeHelpersKt.throwIfError(result);
        enabled = !this.value;
        this.state.setValue(enabled ? Boolean.TRUE : Boolean.FALSE);

        return Unit.INSTANCE;
    }
}
