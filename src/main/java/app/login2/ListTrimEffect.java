package app.login2;

import app.compose.BooleanState;
import app.util5.CollectionUtils;
import app.util5.ComposeHelpersKt;

import collections.ListExtensions;

import continuations.SuspendBlock;

import focus.FocusHandle;

import functions.Block2;

import java.util.List;

import lang.UnitValue;

import resume.ResumeHandle;

import scopes.TaskScope;

import suspension.SuspendState;

/**
 * On each run, removes at most one entry when the list is longer than the list held in the state.
 */
public final class ListTrimEffect extends SuspendBlock implements Block2 {
  public final List $list;
  public final BooleanState $valueState;

  public ListTrimEffect(List list, BooleanState booleanState, ResumeHandle completion) {
    super(2, completion);
    this.$list = list;
    this.$valueState = booleanState;
  }

  @Override
  public final ResumeHandle create(Object obj, ResumeHandle completion) {
    final List list = $list;
    final BooleanState valueState = $valueState;
    return new ListTrimEffect(list, valueState, completion);
  }

  @Override
  public final Object invoke(Object p0, Object p1) {
    // Creates a fresh copy bound to the given completion, then runs it.
    return ((ListTrimEffect) create((TaskScope) p0, (ResumeHandle) p1)).invokeSuspend(UnitValue.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    SuspendState coroutineSuspended = SuspendState.COROUTINE_SUSPENDED;
    ComposeHelpersKt.throwIfError($result);
    // Drops the surplus last entry and focuses the new last one.
    if ($list.size() > ((List) $valueState.getValue()).size()) {
      // Only one entry is removed per run, even when the surplus is larger.
      $list.remove(CollectionUtils.getLastIndex($list));
      FocusHandle last = (FocusHandle) ListExtensions.lastOrNull($list);
      // If the list is empty after the removal, no focus is requested.
      if (last != null) {
        FocusHandle.requestFocus(last);
      }
    }
    return UnitValue.INSTANCE;
  }
}
