/*
 * Continuation frame for PlaybackSessionCodecCoordinator.awaitAndSwitchCodec: on resume it stores
 * the value in result, flags resultState and calls that method again with itself, returning
 * whatever that method returns.
 */
package alsania;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
   public Object result;
   public int resultState;
   public final PlaybackSessionCodecCoordinator owner;

   public ResultContinuation(PlaybackSessionCodecCoordinator owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks the continuation as resumed.
      this.resultState |= Integer.MIN_VALUE;
      return this.owner.awaitAndSwitchCodec(this);
   }
}
