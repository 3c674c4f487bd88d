/*
 * Coroutine body that passes the captured long, boxed as a Long, to the global view model's
 * emitValue once per run, without suspending. create builds a fresh instance carrying the same
 * bundle and value for the given continuation, and invoke runs it at once. Each launch emits the
 * value captured at construction.
 */
package app.login2;

import kotlin.ResultKt;

import app.account.ViewModelBundle;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ViewModelLongEffect extends SuspendLambda implements Function2<Object, Object, Object> {
  public final ViewModelBundle $bundle;
  public final long $currentState;

  public ViewModelLongEffect(ViewModelBundle viewModelBundle, long currentState, Continuation completion) {
    super(2, completion);
    this.$bundle = viewModelBundle;
    this.$currentState = currentState;
  }

  @Override
  public final Continuation create(Object obj, Continuation completion) {
    final ViewModelBundle bundle = $bundle;
    final long currentState = $currentState;
    return new ViewModelLongEffect(bundle, currentState, completion);
  }

  @Override
  public final Object invoke(Object p0, Object p1) {
    return ((ViewModelLongEffect) create((CoroutineScope) p0, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    // A failed resume value is rethrown and nothing is emitted.
    ResultKt.throwOnFailure($result);
    $bundle.globalViewModel.emitValue(Long.valueOf($currentState));
    return Unit.INSTANCE;
  }
}
