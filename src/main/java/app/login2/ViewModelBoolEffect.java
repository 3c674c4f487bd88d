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
 * Writes the captured boolean into the menu's button state once per run.
 */
public final class ViewModelBoolEffect extends SuspendBlock implements Block2 {
  public final ViewModelBundle $bundle;
  public final boolean $currentState;

  public ViewModelBoolEffect(ViewModelBundle viewModelBundle, boolean currentState, ResumeHandle completion) {
    super(2, completion);
    this.$bundle = viewModelBundle;
    this.$currentState = currentState;
  }

  @Override
  public final ResumeHandle create(Object obj, ResumeHandle completion) {
    final ViewModelBundle bundle = $bundle;
    // The value is captured when the effect is created, so later changes are not seen by this
    // instance.
    final boolean currentState = $currentState;
    return new ViewModelBoolEffect(bundle, currentState, completion);
  }

  @Override
  public final Object invoke(Object p0, Object p1) {
    return ((ViewModelBoolEffect) create((TaskScope) p0, (ResumeHandle) p1)).invokeSuspend(UnitValue.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    SuspendState coroutineSuspended = SuspendState.COROUTINE_SUSPENDED;
    ComposeHelpersKt.throwIfError($result);
    $bundle.menuViewModel.btnState.setValue($currentState);
    return UnitValue.INSTANCE;
  }
}
