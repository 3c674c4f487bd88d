/*
 * Coroutine body that requests focus on a FocusRequester only when a boolean snapshot state is
 * true at the moment it runs. invoke builds a fresh copy through create, ignoring the scope
 * argument, and runs its body once. It returns Unit without waiting, because the body never
 * suspends.
 */
package app.input;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class FlagTriggerSuspend extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final androidx.compose.ui.focus.FocusRequester trigger;
   /**
    * Must hold a non-null Boolean, since invokeSuspend unboxes it.
    */
   public final androidx.compose.runtime.MutableState enabled;

   public FlagTriggerSuspend(androidx.compose.ui.focus.FocusRequester trigger, androidx.compose.runtime.MutableState enabled, Continuation completion) {
      super(2, completion);
      this.trigger = trigger;
      this.enabled = enabled;
   }

   public final Continuation create(Object value, Continuation completion) {
      return new FlagTriggerSuspend(this.trigger, this.enabled, completion);
   }

   public final Object invoke(Object scope, Object completion) {
      FlagTriggerSuspend task = (FlagTriggerSuspend)this.create((kotlinx.coroutines.CoroutineScope)scope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      task.invokeSuspend(unit);
      return unit;
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // When the state is false, nothing happens and the call still completes normally.
      if((Boolean)this.enabled.getValue()) {
         this.trigger.requestFocus();
      }

      return Unit.INSTANCE;
   }
}
