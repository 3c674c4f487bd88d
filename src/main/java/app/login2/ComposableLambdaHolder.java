package app.login2;

import app.compose.lambdas.ComposableBlock;

public abstract class ComposableLambdaHolder {
  public static final ComposableBlock headerLambda;

  static {
    headerLambda = new ComposableBlock(HeaderBarLambda.INSTANCE, false, -905439925);
    // Built at class load but not kept in any field.
    new ComposableBlock(ExceptionDialogContent.INSTANCE, false, 1717579638);
  }
}
