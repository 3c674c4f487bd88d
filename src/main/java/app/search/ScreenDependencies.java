package app.search;

import android.app.Activity;

import app.nav.HostController;

import runtime.BooleanState;

/**
 * Bundles the activity, navigator and BooleanState that the search screen content receives
 * together. The fields are fixed at construction.
 */
public final class ScreenDependencies {
    public final Activity activity;
    public final HostController navigator;
    public final BooleanState callbacks;

    public ScreenDependencies(Activity activity, HostController hostController, BooleanState saveableStateHolder) {
        this.activity = activity;
        this.navigator = hostController;
        this.callbacks = saveableStateHolder;
    }
}
