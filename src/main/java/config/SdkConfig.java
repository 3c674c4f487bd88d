/*
 * Holds fixed SDK settings: a constant client identifier and version string, plus a new AppFlavor
 * created per instance after three enum classes are loaded.
 */
package config;

import app.brand.Brand;
import app.flavor.Environment;
import app.state.AppFlavor;
import app.state.UserLevel;

public final class SdkConfig {
    public final String clientId;
    public final AppFlavor settings;
    public final String version;

    public SdkConfig() {
        // Touch the flavor enums so they are initialised first.
        UserLevel.USER.getClass();
        Brand.SFR.getClass();
        Environment.PROD.getClass();
        settings = new AppFlavor();
        version = "1.7.3";
        clientId = "00000000-0000-0000-0000-000000000000";
    }
}
