package app.startup;

import composables.ComposableLambda;

public abstract class AppConfig {

    /**
     * Built once when the class loads and shared by every use of config.
     */
    public static final ComposableLambda config = new ComposableLambda(MenuGradientContent.INSTANCE, false, -1917166425);
}
