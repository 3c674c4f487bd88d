package app.login;

import lambdas.ComposableLambda;

public abstract class ColorDefaults {
    /**
     * Shared lambda wrapping ThemeLambda kind 1, created once with a fixed key.
     */
    public static final ComposableLambda defaultColors = new ComposableLambda(ThemeLambda.INSTANCE_1, false, 2063653747);
}
