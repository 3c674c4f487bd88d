/*
 * Coroutine body that moves focus to the first requester when the captured boolean state is true,
 * or to the second requester if the first call throws. When the state is false it does nothing.
 * create copies the three captured values into a fresh instance bound to the given continuation,
 * and invoke runs that instance at once. The body never suspends and returns Unit.
 */
package app.login2;

import kotlin.ResultKt;

import androidx.compose.runtime.MutableState;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DisposeOnFlagEffect extends SuspendLambda implements Function2<Object, Object, Object> {
  public final FocusRequester $surfaceTexture;
  public final FocusRequester $surfaceTexture$1;
  public final MutableState $visible;

  public DisposeOnFlagEffect(FocusRequester surfaceTexture, FocusRequester fallback, MutableState booleanState, Continuation completion) {
    super(2, completion);
    this.$surfaceTexture = surfaceTexture;
    this.$surfaceTexture$1 = fallback;
    this.$visible = booleanState;
  }

  @Override
  public final Continuation create(Object obj, Continuation completion) {
    final FocusRequester surfaceTexture = $surfaceTexture;
    final FocusRequester texture = $surfaceTexture$1;
    final MutableState visible = $visible;
    return new DisposeOnFlagEffect(surfaceTexture, texture, visible, completion);
  }

  @Override
  public final Object invoke(Object p0, Object p1) {
    return ((DisposeOnFlagEffect) create((CoroutineScope) p0, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    FocusRequester fallback = $surfaceTexture$1;
    CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    // Rethrows if the resume value is a failure, before any focus work is done.
    ResultKt.throwOnFailure($result);
    // Focuses the first target, falling back to the second one.
    if (((Boolean) $visible.getValue()).booleanValue()) {
      try {
        // The fallback is tried when the first request throws (its target is not attached).
        $surfaceTexture.requestFocus();
      } catch (Exception e) {
        try {
          // Exceptions from this second request are swallowed as well, so neither focus request
          // propagates an Exception out of the effect.
          fallback.requestFocus();
        } catch (Exception ignored) {
        }
      }
    }
    return Unit.INSTANCE;
  }
}
