/*
 * Coroutine body that detects when a boolean state falls from true to false. second holds the
 * value of first seen on the previous run. When first is now false and second is true, it calls
 * the holder's onChange. It then copies first into second and completes without suspending.
 */
package app.startup;

import runtime.MutableState;

import app.util5.ComposeHelpersKt;

import core.Unit;

import coroutines.Continuation;

import intrinsics.CoroutineSingletons;

import scopes.CoroutineScope;

import continuations.ContinuationImpl;

import functions.CoroutineContinuation;

import holders.StateHolder;

public final class StateChangeCoroutine extends ContinuationImpl implements CoroutineContinuation {
    
    public final MutableState first;
    public final MutableState second;
    public final StateHolder this$0;
    
    public StateChangeCoroutine(final MutableState first, final MutableState second, final StateHolder this$0, final Continuation completion) {
        super(2, completion);
        this.first = first;
        this.second = second;
        this.this$0 = this$0;
    }
    
    @Override
    public final Continuation create(final Object value, final Continuation completion) {
        // Each launch gets a fresh instance that shares the same two states and the same holder.
        return new StateChangeCoroutine(this.first, this.second, this.this$0, completion);
    }
    
    @Override
    public final Object invoke(final Object value, final Object value2) {
        return ((StateChangeCoroutine)this.create((CoroutineScope)value, (Continuation)value2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ComposeHelpersKt.throwIfError(result);
        // Example: second true and first false calls onChange; if first is true or second is
        // false, nothing is called. Both states must hold non-null Booleans, or unboxing throws.
        if (!((Boolean)this.first.getValue()) && (boolean)this.second.getValue()) {
            this.this$0.onChange();
        }
        // Copying after the check stops the edge from firing twice: a later run with first still
        // false finds second false.
        this.second.setValue(this.first.getValue());
        return Unit.INSTANCE;
    }
}
