package app.login;

import lambdas.ComposableLambda;

public abstract class ThemeDefaults {
    /**
     * Created once per class load; the integer is a fixed key for this lambda.
     */
    public static final ComposableLambda defaultTextStyle = new ComposableLambda(SettingsScreen.INSTANCE, false, -746149373);
}
