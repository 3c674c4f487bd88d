/*
 * Suspend lambda that tests whether the number it is given is zero. invoke and create both narrow
 * the argument with intValue, and invokeSuspend returns the boxed comparison at once without
 * suspending.
 */
package app.input;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class IsZeroSuspend extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public int value;

   public IsZeroSuspend(int arity, Continuation completion) {
      super(arity, completion);
   }

   public final Continuation create(Object value, Continuation completion) {
      IsZeroSuspend check = new IsZeroSuspend(2, completion);
      check.value = ((Number)value).intValue();
      return check;
   }

   public final Object invoke(Object value, Object completion) {
      // Any Number is accepted and truncated, so 0.5 becomes 0 and yields true, while 3 yields
      // false.
      int intValue = ((Number)value).intValue();
      Continuation continuation = (Continuation)completion;
      return ((IsZeroSuspend)this.create(Integer.valueOf(intValue), continuation)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      return this.value == 0;
   }
}
