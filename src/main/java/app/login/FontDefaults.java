package app.login;

import lambdas.ComposableLambda;

public abstract class FontDefaults {
    /**
     * Shared lambda wrapping ThemeLambda kind 0, created once with a fixed key.
     */
    public static final ComposableLambda defaultFont = new ComposableLambda(ThemeLambda.INSTANCE_0, false, -1169431312);
}
