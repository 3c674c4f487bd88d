/*
 * Holds one shared composable lambda instance, created at class load, whose body is
 * ThemeLambda.INSTANCE_0.
 */
package app.login;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class FontDefaults {
    public static final ComposableLambda defaultFont = ComposableLambdaKt.composableLambdaInstance(-1169431312, false, ThemeLambda.INSTANCE_0);
}
