/*
 * Coroutine lambda that combines playWhenReady, a buffering flag and a PlayState into a Boolean
 * for the owning PlaybackSessionCodecCoordinator. invoke copies the three values into a new
 * instance and runs invokeSuspend at once.
 */
package alsania;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function4;

import app.util5.ComposeHelpersKt;

import kotlin.Unit;

import playstate.PlayStatesKt;

import app.playback2.PlayState;

public final class StalledStateJob extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
   public boolean playWhenReady;
   public boolean isBuffering;
   public PlayState playbackState;
   public final PlaybackSessionCodecCoordinator owner;

   public StalledStateJob(PlaybackSessionCodecCoordinator owner, Continuation continuation) {
      super(4, continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      boolean playWhenReady = this.playWhenReady;
      boolean isBuffering = this.isBuffering;
      PlayState playbackState = this.playbackState;
      ComposeHelpersKt.throwIfError(obj);
      PlaybackSessionCodecCoordinator owner = this.owner;
      // owner.active is shared state that, once set, stays set: after any call sees a playing
      // state it remains true for later calls, whatever they pass.
      owner.active = owner.active || PlayStatesKt.isPlaying(playbackState);
      boolean blocked;
      // Blocked means playback is wanted and buffering while the state is not playing. For
      // example, true, true and a non-playing state give false even after active is set.
      if (!playWhenReady || !isBuffering || PlayStatesKt.isPlaying(playbackState)) {
         blocked = false;
      } else {
         blocked = true;
      }

      return owner.active && !blocked;
   }

   @Override
   public final Object invoke(Object obj, Object obj1, Object obj2, Object obj3) {
      boolean playWhenReady = (Boolean) obj;
      boolean isBuffering = (Boolean) obj1;
      PlayState playbackState = (PlayState) obj2;
      Continuation continuation = (Continuation) obj3;
      StalledStateJob stalledStateJob = new StalledStateJob(this.owner, continuation);
      stalledStateJob.playWhenReady = playWhenReady;
      stalledStateJob.isBuffering = isBuffering;
      stalledStateJob.playbackState = playbackState;
      return stalledStateJob.invokeSuspend(Unit.INSTANCE);
   }
}
