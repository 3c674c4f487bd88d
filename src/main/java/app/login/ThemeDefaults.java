package app.login;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ThemeDefaults {
    /**
     * Created once per class load; the integer is a fixed key for this lambda.
     */
    public static final ComposableLambda defaultTextStyle = ComposableLambdaKt.composableLambdaInstance(-746149373, false, SettingsScreen.INSTANCE);
}
