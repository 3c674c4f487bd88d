/*
 * Builds one shared SuspendBlockWrapper around a PeriodicEmitAction when the class is first
 * initialised.
 */
package alsania;

import app.compose.lambda.SuspendBlockWrapper;

public abstract class SharedSettingsHolder {
    public static final SuspendBlockWrapper defaultSettings;

    static {
        defaultSettings = new SuspendBlockWrapper(new PeriodicEmitAction(2, null));
    }
}
