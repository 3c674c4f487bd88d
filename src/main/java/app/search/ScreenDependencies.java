package app.search;

import android.app.Activity;

import app.nav.HostController;

import androidx.compose.runtime.MutableState;

/**
 * Bundles the activity, navigator and MutableState<Boolean> that the search screen content receives
 * together. The fields are fixed at construction.
 */
public final class ScreenDependencies {
    public final Activity activity;
    public final HostController navigator;
    public final MutableState<Boolean> callbacks;

    public ScreenDependencies(Activity activity, HostController hostController, MutableState<Boolean> saveableStateHolder) {
        this.activity = activity;
        this.navigator = hostController;
        this.callbacks = saveableStateHolder;
    }
}
