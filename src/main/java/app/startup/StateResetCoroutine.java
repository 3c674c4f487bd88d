/*
 * Coroutine body that calls StateHolder.reset on the captured store each time it runs, then
 * completes at once with Unit. create builds a fresh instance for each launch, and invoke runs
 * that instance immediately.
 */
package app.startup;

import app.util5.ComposeHelpersKt;

import core.Unit;

import coroutines.Continuation;

import intrinsics.CoroutineSingletons;

import scopes.CoroutineScope;

import continuations.ContinuationImpl;

import functions.CoroutineContinuation;

import holders.StateHolder;

public final class StateResetCoroutine extends ContinuationImpl implements CoroutineContinuation {
    
    public final StateHolder store;
    
    public StateResetCoroutine(final StateHolder store, final Continuation completion) {
        super(2, completion);
        this.store = store;
    }
    
    @Override
    public final Continuation create(final Object value, final Continuation completion) {
        return new StateResetCoroutine(this.store, completion);
    }
    
    @Override
    public final Object invoke(final Object value, final Object value2) {
        // Only the continuation is kept, but the first argument must still cast to CoroutineScope.
        return ((StateResetCoroutine)this.create((CoroutineScope)value, (Continuation)value2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ComposeHelpersKt.throwIfError(result);
        // reset runs only if throwIfError returned normally.
        StateHolder.reset(store);
        return Unit.INSTANCE;
    }
}
