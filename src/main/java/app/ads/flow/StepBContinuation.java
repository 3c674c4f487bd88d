/*
 * Resume frame for PlaybackPositionReader.getDuration: it records the resumed value, sets the top
 * bit of label, and re-enters getDuration with itself, returning what that call returns.
 */
package app.ads.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepBContinuation extends ContinuationImpl {
   public final PlaybackPositionReader owner;

   public StepBContinuation(PlaybackPositionReader playbackPositionReader, ContinuationImpl continuation) {
      super(continuation);
      this.owner = playbackPositionReader;
   }

   public Object result;

   public int label;

   @Override
   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      this.label |= Integer.MIN_VALUE;
      return this.owner.getDuration(this);
   }
}
