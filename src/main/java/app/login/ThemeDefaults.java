/*
 * Holds a composable lambda, keyed and created once at class load, that forwards the
 * animated-content scope, back stack entry, Composer and changed flags straight to
 * SettingsScreen.INSTANCE and returns Unit.
 */
package app.login;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.navigation.NavBackStackEntry;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public abstract class ThemeDefaults {
    public static final ComposableLambda defaultTextStyle = ComposableLambdaKt.composableLambdaInstance(-746149373, false, (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (scope, entry, composer, changed) -> { SettingsScreen.INSTANCE.invoke(scope, entry, composer, changed); return Unit.INSTANCE; });
}
