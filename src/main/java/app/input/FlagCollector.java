/*
 * Suspend lambda that hands back the boolean it is invoked with. invoke unboxes the argument,
 * create stores it in flag on a fresh copy, and invokeSuspend returns it at once without
 * suspending.
 */
package app.input;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class FlagCollector extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public boolean flag;

   /**
    * The arity goes to SuspendLambda. create always passes 2.
    */
   public FlagCollector(int arity, Continuation completion) {
      super(arity, completion);
   }

   public final Continuation create(Object value, Continuation completion) {
      FlagCollector collector = new FlagCollector(2, completion);
      collector.flag = (Boolean)value;
      return collector;
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      return this.flag;
   }

   public final Object invoke(Object value, Object completion) {
      Boolean flagValue = (Boolean)value;
      // Unboxing here makes a null argument throw NullPointerException before any copy is made.
      flagValue.booleanValue();
      return ((FlagCollector)this.create(flagValue, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }
}
