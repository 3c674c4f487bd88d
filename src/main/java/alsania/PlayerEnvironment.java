/*
 * Collects, once during construction, the facts about the device and runtime that go along with
 * player reports. These are a device-type and OS-release string, a fixed platform name, which
 * cross-platform UI wrapper the app runs in (if any), the licensing endpoint, and fixed timing
 * values. Only eventSender can be reassigned; every other field is final.
 */
package alsania;

import android.app.UiModeManager;
import android.content.Context;
import android.os.Build;

import events.EventSender;
import media.config.PlayerConfig;

public final class PlayerEnvironment {
    /**
     * System property that points the licence check and the impression reports at another
     * licensing server for runs and tests, given as its base URL, e.g.
     * "http://127.0.0.1:8080/licensing": the licence check then posts to its "/licensing" path and
     * impressions to "/impression". Unset, the production URLs are used.
     */
    public static final String LICENSING_URL_PROPERTY = "ethanol.licensing.url";

    public final Context context;
    public final PlayerConfig settings;
    /**
     * Starts as a new EventSender; it is the only field that is not final, so it can be replaced
     * after construction.
     */
    public EventSender eventSender;
    public final String deviceInfo;
    public final String platform;
    public final String integrationName;
    public final String licenseUrl;
    public final double heartbeatSeconds;
    public final int timeoutMillis;
    public final double retryDelaySeconds;

    public PlayerEnvironment(Context context, PlayerConfig playerConfig) {
        this.context = context;
        settings = playerConfig;
        eventSender = new EventSender();
        StringBuilder sb2 = new StringBuilder();
        String deviceType;
        // The system feature check comes first, so such a device is reported as "firetv" whatever
        // its UI mode.
        if (context.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")) {
            deviceType = "firetv";
        } else {
            // getSystemService may return null; the mode then counts as unknown and the device
            // type becomes "generic".
            UiModeManager uiModeManager = (UiModeManager) context.getSystemService("uimode");
            Integer valueOf = uiModeManager != null
                    ? Integer.valueOf(uiModeManager.getCurrentModeType())
                    : null;
            // Mode types map as 4 to "tv", 3 to "car" and 6 to "watch"; any other value gives
            // "generic".
            if (valueOf != null && valueOf.intValue() == 4) {
                deviceType = "tv";
            } else if (valueOf != null && valueOf.intValue() == 3) {
                deviceType = "car";
            } else if (valueOf != null && valueOf.intValue() == 6) {
                deviceType = "watch";
            } else {
                deviceType = "generic";
            }
        }
        sb2.append(deviceType);
        sb2.append(':');
        String release = Build.VERSION.RELEASE;
        // A missing release string gives, for example, "generic:unknown".
        sb2.append(release == null ? "unknown" : release);
        deviceInfo = sb2.toString();
        platform = "android";
        // Detects the cross-platform wrapper by probing for its classes; a failed lookup yields a failure result.
        Object wrapError;
        // Each probe catches every Throwable, including linkage errors, and stores it as a Result
        // failure; a successful lookup stores the Class object, which is not a failure.
        try {
            wrapError = Class.forName("com.bitmovin.player.reactnative.RNPlayerView");
        } catch (Throwable e) {
            wrapError = kotlin.ResultKt.createFailure(e);
        }
        String integrationType = null;
        if (!(wrapError instanceof kotlin.Result.Failure)) {
            // Probes run in a fixed order and the first class found wins. Each vendor-specific
            // plugin class is checked before its general framework class, since an app with the
            // plugin also contains the framework.
            integrationType = "react-native-bitmovin";
        } else {
            Object wrapError2;
            try {
                wrapError2 = Class.forName("com.facebook.react.ReactRootView");
            } catch (Throwable e) {
                wrapError2 = kotlin.ResultKt.createFailure(e);
            }
            if (!(wrapError2 instanceof kotlin.Result.Failure)) {
                integrationType = "react-native-other";
            } else {
                Object wrapError3;
                try {
                    wrapError3 = Class.forName("com.bitmovin.player.flutter.PlayerPlugin");
                } catch (Throwable e) {
                    wrapError3 = kotlin.ResultKt.createFailure(e);
                }
                if (!(wrapError3 instanceof kotlin.Result.Failure)) {
                    integrationType = "flutter-bitmovin";
                } else {
                    Object wrapError4;
                    try {
                        wrapError4 = Class.forName("io.flutter.embedding.android.FlutterView");
                    } catch (Throwable e) {
                        wrapError4 = kotlin.ResultKt.createFailure(e);
                    }
                    if (!(wrapError4 instanceof kotlin.Result.Failure)) {
                        integrationType = "flutter-other";
                    }
                }
            }
        }
        // Stays null when none of the four probe classes can be loaded.
        integrationName = integrationType;
        String licensingBaseUrl = System.getProperty(LICENSING_URL_PROPERTY);
        licenseUrl = licensingBaseUrl != null ? licensingBaseUrl + "/licensing" : "https://licensing.bitmovin.com/licensing";
        // These timing values are fixed here and are not taken from the PlayerConfig settings.
        heartbeatSeconds = 30.0d;
        timeoutMillis = 40000;
        retryDelaySeconds = 10.0d;
    }
}
