package app.login2;

import app.compose.lambdas.ComposableBlock;

public abstract class TransitionLambdaHolder {
  public static final ComposableBlock transitionLambda;

  static {
    // Built once at class load and shared by all users.
    transitionLambda = new ComposableBlock(NoOpTransitionHandler.INSTANCE, false, 1286950103);
  }
}
