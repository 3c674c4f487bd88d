/*
 * Creates a composable lambda for the header bar once, at class initialisation, and exposes it as
 * headerLambda. It also creates one for exception dialog content.
 */
package app.login2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaHolder {
  public static final ComposableLambda headerLambda;

  static {
    headerLambda = ComposableLambdaKt.composableLambdaInstance(-905439925, false, HeaderBarLambda.INSTANCE);
    ComposableLambdaKt.composableLambdaInstance(1717579638, false, ExceptionDialogContent.INSTANCE);
  }
}
