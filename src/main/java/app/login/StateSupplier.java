/*
 * A no-argument callback bound to a SettingsViewModel that either starts a coroutine in the view
 * model's scope to switch enabled on or off, or reads the current loading value.
 */
package app.login;

import scopes.CoroutineLauncher;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;

import settings.SettingsViewModel;

import settings.UpdateEnabledCoroutine;

import kotlin.jvm.functions.Function0;

public final class StateSupplier implements Function0 {
    public final int kind;
    public final SettingsViewModel viewModel;

    public StateSupplier(SettingsViewModel settingsViewModel, int i) {
        this.kind = i;
        this.viewModel = settingsViewModel;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        SettingsViewModel settingsViewModel = this.viewModel;
        // Kind 0 launches UpdateEnabledCoroutine with true and kind 1 with false, and both return
        // Unit at once without waiting; any other kind returns the loading Boolean.
        switch (i) {
            case 0:
                CoroutineLauncher.launch(ViewModelKt.getViewModelScope(settingsViewModel), null, null, new UpdateEnabledCoroutine(settingsViewModel, true, null), 3);
                return Unit.INSTANCE;
            case 1:
                CoroutineLauncher.launch(ViewModelKt.getViewModelScope(settingsViewModel), null, null, new UpdateEnabledCoroutine(settingsViewModel, false, null), 3);
                return Unit.INSTANCE;
            default:
                Boolean value = (Boolean) settingsViewModel.getLoadingState().getValue();
                // Unboxing here throws NullPointerException if the loading state holds null.
                value.booleanValue();
                return value;
        }
    }
}
