package app.login2;

import app.util5.ComposeHelpersKt;
import app.account.ViewModelBundle;

import continuations.SuspendBlock;

import functions.Block2;

import lang.UnitValue;

import resume.ResumeHandle;

import scopes.TaskScope;

import suspension.SuspendState;

/**
 * Emits the captured long to globalViewModel once per run.
 */
public final class ViewModelLongEffect extends SuspendBlock implements Block2 {
  public final ViewModelBundle $bundle;
  public final long $currentState;

  public ViewModelLongEffect(ViewModelBundle viewModelBundle, long currentState, ResumeHandle completion) {
    super(2, completion);
    this.$bundle = viewModelBundle;
    this.$currentState = currentState;
  }

  @Override
  public final ResumeHandle create(Object obj, ResumeHandle completion) {
    final ViewModelBundle bundle = $bundle;
    // The value is captured when the effect is created, so later changes are not seen by this
    // instance.
    final long currentState = $currentState;
    return new ViewModelLongEffect(bundle, currentState, completion);
  }

  @Override
  public final Object invoke(Object p0, Object p1) {
    return ((ViewModelLongEffect) create((TaskScope) p0, (ResumeHandle) p1)).invokeSuspend(UnitValue.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    SuspendState coroutineSuspended = SuspendState.COROUTINE_SUSPENDED;
    ComposeHelpersKt.throwIfError($result);
    $bundle.globalViewModel.emitValue(Long.valueOf($currentState));
    return UnitValue.INSTANCE;
  }
}
