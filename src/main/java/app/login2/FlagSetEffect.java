package app.login2;

import app.compose.BooleanState;
import app.util5.ComposeHelpersKt;

import continuations.SuspendBlock;

import functions.Block2;

import lang.UnitValue;

import resume.ResumeHandle;

import scopes.TaskScope;

import suspension.SuspendState;

/**
 * Sets the captured state to true on every run, completing in a single step with no suspension.
 */
public final class FlagSetEffect extends SuspendBlock implements Block2 {
  public final BooleanState $state;

  public FlagSetEffect(BooleanState booleanState, ResumeHandle completion) {
    super(2, completion);
    this.$state = booleanState;
  }

  @Override
  public final ResumeHandle create(Object obj, ResumeHandle completion) {
    final BooleanState state = $state;
    return new FlagSetEffect(state, completion);
  }

  @Override
  public final Object invoke(Object p0, Object p1) {
    // Binds a fresh copy to the completion and runs it at once.
    return ((FlagSetEffect) create((TaskScope) p0, (ResumeHandle) p1)).invokeSuspend(UnitValue.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    SuspendState coroutineSuspended = SuspendState.COROUTINE_SUSPENDED;
    ComposeHelpersKt.throwIfError($result);
    $state.setValue(Boolean.valueOf(true));
    return UnitValue.INSTANCE;
  }
}
