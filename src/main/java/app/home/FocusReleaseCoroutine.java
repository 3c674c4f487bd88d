/*
 * Coroutine lambda bound to one FocusRequester. It has no suspension point, so it completes on its
 * first resume.
 */
package app.home;

/**
 * Makes the same call as FocusRequestCoroutine, requestFocus on focusRequester. Each invoke builds a
 * fresh instance through create.
 */
public final class FocusReleaseCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.ui.focus.FocusRequester focusRequester;

    public FocusReleaseCoroutine(androidx.compose.ui.focus.FocusRequester focusRequester, kotlin.coroutines.Continuation continuation){
        // Arity 2 matches the Function2 shape of a scope plus a continuation.
        super(2, continuation);
        this.focusRequester = focusRequester;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object o, kotlin.coroutines.Continuation continuation) {
        // The copy keeps the same focusRequester but takes the new continuation.
        return new FocusReleaseCoroutine(focusRequester, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // The first argument must be a CoroutineScope, or the cast throws ClassCastException. The
        // body is then resumed with Unit.
        return ((FocusReleaseCoroutine)create((kotlinx.coroutines.CoroutineScope) o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons =
                kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure carried in result is rethrown here, so requestFocus runs only after a
        // successful resume.
        kotlin.ResultKt.throwOnFailure(result);
        focusRequester.requestFocus();
        return kotlin.Unit.INSTANCE;
    }
}
