/*
 * Coroutine lambda bound to one FocusRequester. Each invoke makes a new instance through create
 * and resumes it once with Unit.
 */
package app.home;

/**
 * Has no suspension point: it runs to completion on first resume, calling requestFocus on
 * focusRequester.
 */
public final class FocusRequestCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.ui.focus.FocusRequester focusRequester;

    public FocusRequestCoroutine(androidx.compose.ui.focus.FocusRequester focusRequester, kotlin.coroutines.Continuation continuation){
        // Arity 2 declares that this lambda takes a scope and a continuation.
        super(2, continuation);
        this.focusRequester = focusRequester;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object o, kotlin.coroutines.Continuation continuation) {
        // Only focusRequester carries over, and the new instance gets the continuation passed in.
        return new FocusRequestCoroutine(focusRequester, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // Casting the first argument to CoroutineScope throws ClassCastException for any other
        // type.
        return ((FocusRequestCoroutine)create((kotlinx.coroutines.CoroutineScope) o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons =
                kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // The result is checked for failure before the focus call.
        kotlin.ResultKt.throwOnFailure(result);
        focusRequester.requestFocus();
        // Returning Unit rather than COROUTINE_SUSPENDED completes the coroutine immediately.
        return kotlin.Unit.INSTANCE;
    }
}
