/*
 * Holds one shared composable lambda over MenuGradientContent.INSTANCE, built when the class is
 * initialized.
 */
package app.startup;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class AppConfig {

    public static final ComposableLambda config = ComposableLambdaKt.composableLambdaInstance(-1917166425, false, MenuGradientContent.INSTANCE);
}
