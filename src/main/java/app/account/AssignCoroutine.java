/*
 * Suspend body that stores a SnackbarHostState on a ToastViewModel. create makes a fresh instance
 * bound to the given continuation with the same view model and state. invoke uses create and runs
 * the body straight away, and the body finishes without suspending.
 */
package app.account;

import androidx.compose.material3.SnackbarHostState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class AssignCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ToastViewModel owner;
    public final SnackbarHostState value;

    public AssignCoroutine(ToastViewModel toastViewModel, SnackbarHostState snackbarHostState, Continuation continuation) {
        super(2, continuation);
        this.owner = toastViewModel;
        this.value = snackbarHostState;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new app.account.AssignCoroutine(owner, value, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope and the second a Continuation, or the casts
        // throw ClassCastException; the body never reads the scope.
        return ((AssignCoroutine) this.create(((CoroutineScope) obj), ((Continuation) obj2))).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here, before the view model is changed.
        ResultKt.throwOnFailure(obj);
        this.owner.setSnackbarHostState(this.value);
        return Unit.INSTANCE;
    }
}
