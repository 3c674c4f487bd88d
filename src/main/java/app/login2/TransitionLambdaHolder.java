/*
 * Creates transitionLambda once, at class initialisation, as a composable lambda wrapping
 * NoOpTransitionHandler.INSTANCE.
 */
package app.login2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class TransitionLambdaHolder {
  public static final ComposableLambda transitionLambda;

  static {
    transitionLambda = ComposableLambdaKt.composableLambdaInstance(1286950103, false, NoOpTransitionHandler.INSTANCE);
  }
}
