/*
 * Coroutine body that writes the negation of the captured value into the boolean state: true
 * stores FALSE and false stores TRUE.
 */
package app.banner;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ToggleEffect extends SuspendLambda
        implements Function2<Object, Object, Object> {

    public final boolean value;
    public final MutableState state;

    public ToggleEffect(boolean value, MutableState state, Continuation continuation) {
        super(2, continuation);
        this.value = value;
        this.state = state;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // create passes this.value because its own value parameter hides the field. The incoming
        // argument is not used.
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

        // throwOnFailure rethrows an exception carried by a failed Result, and in that case the
        // state is left unchanged.
        ResultKt.throwOnFailure(result);
        enabled = !this.value;
        this.state.setValue(enabled ? Boolean.TRUE : Boolean.FALSE);

        return Unit.INSTANCE;
    }
}
