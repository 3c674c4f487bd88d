package config;

import app.state.AnalyticsLogger;
import app.state.AppFlavor;
import app.state.FlavorDefaults;
import app.state.FlavorRegistry;

/**
 * Every instance gets its own new AppFlavor but the same fixed version and client id.
 */
public final class SdkConfig {
    public final String clientId;
    public final AppFlavor settings;
    public final String version;

    public SdkConfig() {
        // Touch the singletons so they are initialised first.
        FlavorDefaults.INSTANCE.getClass();
        AnalyticsLogger.INSTANCE.getClass();
        FlavorRegistry.INSTANCE.getClass();
        settings = new AppFlavor();
        version = "1.7.3";
        clientId = "00000000-0000-0000-0000-000000000000";
    }
}
