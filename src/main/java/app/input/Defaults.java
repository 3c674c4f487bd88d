/*
 * Holds one shared composable lambda, built at class load from
 * ComposedModifierFactory.INSTANCE_ALT under a fixed key and marked as not tracked.
 */
package app.input;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class Defaults {
   public static final ComposableLambda DEFAULT_PARAMS;

   static {
      ComposedModifierFactory factory = ComposedModifierFactory.INSTANCE_ALT;
      DEFAULT_PARAMS = ComposableLambdaKt.composableLambdaInstance(430327887, false, factory);
   }
}
