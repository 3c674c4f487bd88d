/*
 * Coroutine body that wraps a counter's cycle position back into the range of a period. invoke
 * creates a fresh copy through create and runs it once. The body never suspends, so the new value
 * is stored before invoke returns.
 */
package app.input;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CounterResetSuspend extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final int period;
   public final CyclicCounter counter;

   public CounterResetSuspend(int period, CyclicCounter counter, Continuation completion) {
      super(2, completion);
      this.period = period;
      this.counter = counter;
   }

   public final Continuation create(Object value, Continuation completion) {
      return new CounterResetSuspend(this.period, this.counter, completion);
   }

   public final Object invoke(Object scope, Object completion) {
      CounterResetSuspend reset = (CounterResetSuspend)this.create((kotlinx.coroutines.CoroutineScope)scope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      reset.invokeSuspend(unit);
      return unit;
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      int period = this.period;
      // A zero period is skipped because floorMod by zero throws ArithmeticException. For period
      // 5, a cycle of 7 becomes 2 and a cycle of -1 becomes 4, since floorMod takes the sign of
      // the divisor.
      if(period != 0) {
         CyclicCounter counter = this.counter;
         int floorMod = Math.floorMod(counter.cycle.getIntValue(), period);
         counter.cycle.setIntValue(floorMod);
      }

      return Unit.INSTANCE;
   }
}
