/*
 * Resume frame for CollectContinuation.emit: invokeSuspend stores the value it resumes with, sets
 * the top bit of label, and calls emit again with a null value and this frame.
 */
package app.ads.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation2 extends ContinuationImpl {
   public final CollectContinuation owner;

   public EmitContinuation2(CollectContinuation continuation, Continuation continuation2) {
      super(continuation2);
      this.owner = continuation;
   }

   public Object result;

   public int label;

   @Override
   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      this.label |= Integer.MIN_VALUE;
      // What emit returns, whether a result or the suspended marker, is passed straight back to
      // the caller.
      return this.owner.emit(null, this);
   }
}
