/*
 * Coroutine body that reads two snapshot states when it runs and, if both checks pass, requests
 * focus on a requester and then asks CarouselFocus to move focus through the manager. invoke
 * builds a fresh copy bound to the given continuation through create and runs its body once
 * straight through, since nothing in it suspends. The states are read when the body runs, not when
 * the lambda is built, so the checks see their latest values.
 */
package app.input;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusState;
import focus.CarouselFocus;
import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function1;

/**
 * Fires trigger, then moves focus into it (FocusDirection.Enter, 7) with reset, only when enabled is
 * true and the published focus state is focused.
 */
public final class ConditionalTriggerSuspend extends SuspendLambda implements kotlin.jvm.functions.Function1<Object, Object> {
   public final FocusRequester trigger;
   public final FocusManager reset;
   /**
    * Must hold a non-null Boolean, because invokeSuspend unboxes it and throws otherwise.
    */
   public final MutableState enabled;
   public final MutableState published;

   public ConditionalTriggerSuspend(FocusRequester trigger, FocusManager reset, MutableState enabled, MutableState published, Continuation completion) {
      super(1, completion);
      this.trigger = trigger;
      this.reset = reset;
      this.enabled = enabled;
      this.published = published;
   }

   /**
    * Builds the per-call copy, passing on the same four references this instance captured.
    */
   public final Continuation create(Continuation completion) {
      MutableState enabled = this.enabled;
      MutableState published = this.published;
      return new ConditionalTriggerSuspend(this.trigger, this.reset, enabled, published, completion);
   }

   /**
    * Returns Unit whatever the body did and never reports suspension to the caller.
    */
   public final Object invoke(Object completion) {
      ConditionalTriggerSuspend task = (ConditionalTriggerSuspend)this.create((Continuation)completion);
      Unit unit = Unit.INSTANCE;
      task.invokeSuspend(unit);
      return unit;
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      if((Boolean)this.enabled.getValue()) {
         // The cast needs published to hold a FocusState. Anything else throws ClassCastException.
         FocusState signal = (FocusState)this.published.getValue();
         // A null state value counts as not focused and skips both focus calls.
         if(signal != null && signal.isFocused()) {
            this.trigger.requestFocus();
            CarouselFocus.moveFocus(this.reset, 7);
         }
      }

      return Unit.INSTANCE;
   }
}
