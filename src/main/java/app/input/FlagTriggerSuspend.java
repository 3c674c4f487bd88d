package app.input;

import app.util5.I_2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Task that fires trigger when enabled holds true at the moment it runs.
 */
public final class FlagTriggerSuspend extends SuspendLambda implements ug.m_2 {
   public final w0.r_2 trigger;
   public final f0.a0_2 enabled;

   public FlagTriggerSuspend(w0.r_2 trigger, f0.a0_2 enabled, Continuation completion) {
      super(2, completion);
      this.trigger = trigger;
      this.enabled = enabled;
   }

   public final Continuation create(Object value, Continuation completion) {
      return new FlagTriggerSuspend(this.trigger, this.enabled, completion);
   }

   public final Object invoke(Object scope, Object completion) {
      FlagTriggerSuspend task = (FlagTriggerSuspend)this.create((Nh.y_2)scope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      task.invokeSuspend(unit);
      return unit;
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      I_2.u(result);
      // enabled is read when the task runs, not when it is created, so the latest value decides. A
      // null value throws while unboxing.
      if((Boolean)this.enabled.getValue()) {
         w0.r_2.b(this.trigger);
      }

      return Unit.INSTANCE;
   }
}
