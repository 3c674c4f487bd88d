/*
 * Holds a single ComposableLambda wrapping DefaultContent.INSTANCE, created once when the class is
 * first loaded.
 */
package app.search;

import lambdas.ComposableLambda;

public abstract class ConfigHolder {
    public static final ComposableLambda DEFAULT_OPTIONS;

    static {
        DefaultContent defaultContent = DefaultContent.INSTANCE;
        DEFAULT_OPTIONS = new ComposableLambda(defaultContent, false, 705077000);
    }
}
