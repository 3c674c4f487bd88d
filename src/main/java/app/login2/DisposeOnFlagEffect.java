package app.login2;

import app.compose.BooleanState;
import app.util5.ComposeHelpersKt;

import continuations.SuspendBlock;

import focus.FocusHandle;

import functions.Block2;

import lang.UnitValue;

import resume.ResumeHandle;

import scopes.TaskScope;

import suspension.SuspendState;

/**
 * Requests focus only while the visible flag is true, preferring the first handle over the
 * fallback.
 */
public final class DisposeOnFlagEffect extends SuspendBlock implements Block2 {
  public final FocusHandle $surfaceTexture;
  public final FocusHandle $surfaceTexture$1;
  public final BooleanState $visible;

  public DisposeOnFlagEffect(FocusHandle surfaceTexture, FocusHandle fallback, BooleanState booleanState, ResumeHandle completion) {
    super(2, completion);
    this.$surfaceTexture = surfaceTexture;
    this.$surfaceTexture$1 = fallback;
    this.$visible = booleanState;
  }

  @Override
  public final ResumeHandle create(Object obj, ResumeHandle completion) {
    final FocusHandle surfaceTexture = $surfaceTexture;
    final FocusHandle texture = $surfaceTexture$1;
    final BooleanState visible = $visible;
    return new DisposeOnFlagEffect(surfaceTexture, texture, visible, completion);
  }

  @Override
  public final Object invoke(Object p0, Object p1) {
    return ((DisposeOnFlagEffect) create((TaskScope) p0, (ResumeHandle) p1)).invokeSuspend(UnitValue.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    FocusHandle fallback = $surfaceTexture$1;
    SuspendState coroutineSuspended = SuspendState.COROUTINE_SUSPENDED;
    ComposeHelpersKt.throwIfError($result);
    // Focuses the first target, falling back to the second one.
    if (((Boolean) $visible.getValue()).booleanValue()) {
      try {
        // The fallback is tried when the first request returns false.
        if (!FocusHandle.requestFocus($surfaceTexture)) {
          FocusHandle.requestFocus(fallback);
        }
      } catch (Exception e) {
        try {
          FocusHandle.requestFocus(fallback);
        } catch (Exception ignored) {
        }
      }
    }
    return UnitValue.INSTANCE;
  }
}
