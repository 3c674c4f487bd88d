package app.input;

import app.util5.I_2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function1;

/**
 * Fires trigger, then calls reset.f(7), only when enabled is true and the published signal reports
 * b() as true.
 */
public final class ConditionalTriggerSuspend extends SuspendLambda implements Function1 {
   public final w0.r_2 trigger;
   public final w0.i_2 reset;
   public final f0.a0_2 enabled;
   public final f0.a0_2 published;

   public ConditionalTriggerSuspend(w0.r_2 trigger, w0.i_2 reset, f0.a0_2 enabled, f0.a0_2 published, Continuation completion) {
      super(1, completion);
      this.trigger = trigger;
      this.reset = reset;
      this.enabled = enabled;
      this.published = published;
   }

   public final Continuation create(Continuation completion) {
      f0.a0_2 enabled = this.enabled;
      f0.a0_2 published = this.published;
      return new ConditionalTriggerSuspend(this.trigger, this.reset, enabled, published, completion);
   }

   public final Object invoke(Object completion) {
      ConditionalTriggerSuspend task = (ConditionalTriggerSuspend)this.create((Continuation)completion);
      Unit unit = Unit.INSTANCE;
      task.invokeSuspend(unit);
      return unit;
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      I_2.u(result);
      if((Boolean)this.enabled.getValue()) {
         // The cast needs published to hold a w0.x_2; the later cast needs a w0.y_2. Anything else
         // throws ClassCastException.
         w0.x_2 signal = (w0.x_2)this.published.getValue();
         // A null signal skips both the trigger and the reset.
         if(signal != null && ((w0.y_2)signal).b()) {
            // The trigger fires before the reset, and the reset happens only when the trigger
            // fires.
            w0.r_2.b(this.trigger);
            ((w0.k_2)this.reset).f(7);
         }
      }

      return Unit.INSTANCE;
   }
}
