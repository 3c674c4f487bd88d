/*
 * Coroutine lambda that sets one MutableState to true on its first resume, with no suspension
 * point. Each invoke builds a fresh instance through create.
 */
package app.home;

import androidx.compose.runtime.MutableState;

public final class SetTrueCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MutableState state;

    public SetTrueCoroutine(MutableState state, kotlin.coroutines.Continuation continuation){
        // Arity 2 matches Function2, which takes a scope and a continuation.
        super(2, continuation);
        this.state = state;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object o, kotlin.coroutines.Continuation continuation) {
        // Only state is carried over into the new instance.
        return new SetTrueCoroutine(state, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((SetTrueCoroutine)create((kotlinx.coroutines.CoroutineScope) o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // The result is checked for failure before state is written.
        kotlin.ResultKt.throwOnFailure(result);
        // Compose tracks this write, so composition readers of the state see true when they next
        // recompose.
        state.setValue(Boolean.TRUE);
        return kotlin.Unit.INSTANCE;
    }
}
