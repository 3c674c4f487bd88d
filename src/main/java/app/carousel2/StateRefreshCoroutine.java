/*
 * Coroutine body that moves focus to the held FocusRequester if the shared visibility state is
 * true at the moment it runs. create builds a fresh instance bound to a new continuation, and
 * invoke runs that instance's body straight away. The body has no suspension point, so it finishes
 * in one step and returns Unit.
 */
package app.carousel2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import app.util5.ComposeHelpersKt;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.coroutines.Continuation;

public final class StateRefreshCoroutine extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final FocusRequester state;
    public final MutableState visible;

    public StateRefreshCoroutine(FocusRequester stateRefresher, MutableState booleanState, Continuation continuation) {
        // Arity 2 matches the scope and continuation pair that invoke receives.
        super(2, continuation);
        this.state = stateRefresher;
        this.visible = booleanState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StateRefreshCoroutine stateRefreshCoroutine = new StateRefreshCoroutine(this.state, this.visible, continuation);
        return stateRefreshCoroutine;
    }

    @Override // callbacks.CoroutineContinuation
    public final Object invoke(Object obj, Object obj2) {
        StateRefreshCoroutine stateRefreshCoroutine = (StateRefreshCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        stateRefreshCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ComposeHelpersKt.throwIfError(obj);
        // The state is read at run time, not at creation, so a value changed after launch still
        // counts.
        if (((Boolean) this.visible.getValue()).booleanValue()) {
            this.state.requestFocus();
        }
        return Unit.INSTANCE;
    }
}
