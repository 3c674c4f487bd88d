/*
 * Continuation frame that holds the callback, the resumed result and the state label for
 * AppUtils.awaitAndInvoke. Each time it resumes, it stores the result and calls that function
 * again with null arguments and itself.
 */
package app.input;

import app.util4.AppUtils;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.jvm.functions.Function1;

public final class RenderContinuation extends ContinuationImpl {
   public Function1 callback;
   public Object result;
   public int label;

   public RenderContinuation(Continuation completion) {
      super(completion);
   }

   public final Object invokeSuspend(Object result) {
      this.result = result;
      // marks the call as a resumption
      this.label |= Integer.MIN_VALUE;
      return AppUtils.awaitAndInvoke(null, null, this);
   }
}
