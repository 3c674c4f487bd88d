/*
 * Coroutine body that sets the captured MutableState to true each time it runs and returns Unit
 * without suspending. create makes a fresh instance carrying the same state for each continuation,
 * and invoke runs it immediately. The state ends up true whatever value it held before.
 */
package app.login2;

import kotlin.ResultKt;

import androidx.compose.runtime.MutableState;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FlagSetEffect extends SuspendLambda implements Function2<Object, Object, Object> {
  public final MutableState $state;

  public FlagSetEffect(MutableState booleanState, Continuation completion) {
    super(2, completion);
    this.$state = booleanState;
  }

  @Override
  public final Continuation create(Object obj, Continuation completion) {
    final MutableState state = $state;
    return new FlagSetEffect(state, completion);
  }

  @Override
  public final Object invoke(Object p0, Object p1) {
    return ((FlagSetEffect) create((CoroutineScope) p0, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    // A failed resume value is rethrown and the state is left unchanged.
    ResultKt.throwOnFailure($result);
    $state.setValue(Boolean.valueOf(true));
    return Unit.INSTANCE;
  }
}
