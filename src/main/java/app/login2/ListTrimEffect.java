/*
 * Coroutine body that shrinks a list of focus requesters toward the length of the list held in the
 * captured state, then moves focus to the new last requester. create passes the same list object
 * and state to a fresh instance, and invoke runs it at once without suspending.
 */
package app.login2;

import kotlin.ResultKt;

import androidx.compose.runtime.MutableState;
import kotlin.collections.CollectionsKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ListTrimEffect extends SuspendLambda implements Function2<Object, Object, Object> {
  public final List $list;
  public final MutableState $valueState;

  public ListTrimEffect(List list, MutableState booleanState, Continuation completion) {
    super(2, completion);
    this.$list = list;
    this.$valueState = booleanState;
  }

  @Override
  public final Continuation create(Object obj, Continuation completion) {
    final List list = $list;
    final MutableState valueState = $valueState;
    return new ListTrimEffect(list, valueState, completion);
  }

  @Override
  public final Object invoke(Object p0, Object p1) {
    return ((ListTrimEffect) create((CoroutineScope) p0, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure($result);
    // Drops the surplus last entry and focuses the new last one.
    if ($list.size() > ((List) $valueState.getValue()).size()) {
      $list.remove(CollectionsKt.getLastIndex($list));
      FocusRequester last = (FocusRequester) CollectionsKt.lastOrNull($list);
      // If the removal empties the list there is no requester left, so no focus is requested.
      if (last != null) {
        last.requestFocus();
      }
    }
    return Unit.INSTANCE;
  }
}
