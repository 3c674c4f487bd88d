/*
 * Immutable bundle tying an Activity to a time-source holder and a callback holder. All three
 * public fields are fixed at construction and never reassigned.
 */
package app.draw.timing;

import android.app.Activity;

import app.core.ComponentHolder;
import app.core.ServiceHolder;

public final class ActivityHolder {
    public final Activity activity;
    public final ComponentHolder callback;
    public final ServiceHolder timeSource;

    public ActivityHolder(ServiceHolder serviceHolder, Activity activity, ComponentHolder componentHolder) {
        this.timeSource = serviceHolder;
        this.activity = activity;
        this.callback = componentHolder;
    }
}
