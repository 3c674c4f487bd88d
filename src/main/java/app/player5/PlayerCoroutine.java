/*
 * Turns a Function0 block into a suspend lambda with a scope receiver, so a coroutine can run the
 * block and return its result. Nothing in it suspends.
 */
package app.player5;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import app.util5.ComposeHelpersKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class PlayerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 block;
    
    public PlayerCoroutine( Function0 function0, Continuation completion) {
        super(2, completion);
        this.block = function0;
    }
    
    @Override // suspending.ContinuationImpl
    public final Continuation create(Object obj, Continuation completion) {
        // Each call builds a fresh instance over the same block, bound to the new completion. The
        // scope object is not kept.
        return new PlayerCoroutine( this.block, completion);
    }
    
    @Override // functions.CoroutineContinuation
    public final Object invoke(Object obj, Object obj2) {
        // Creates the instance and runs it straight away with Unit as the resume value. Arguments
        // of the wrong type fail the casts with ClassCastException.
        return ((PlayerCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override // suspending.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ComposeHelpersKt.throwIfError(obj);
        return this.block.invoke();
    }
}
