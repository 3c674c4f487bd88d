/*
 * Creates one shared ServiceLocator, built with argument 2, when the class is first loaded.
 */
package time.ntp;

import app.selection.ServiceLocator;

public abstract class NtpDefaults {
    public static final ServiceLocator defaults;

    static {
        ServiceLocator locator = new ServiceLocator(2);
        defaults = locator;
    }
}
