/*
 * Holds one shared composable lambda instance whose body is ThemeLambda.INSTANCE_1, created once
 * when the class loads.
 */
package app.login;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ColorDefaults {
    public static final ComposableLambda defaultColors = ComposableLambdaKt.composableLambdaInstance(2063653747, false, ThemeLambda.INSTANCE_1);
}
