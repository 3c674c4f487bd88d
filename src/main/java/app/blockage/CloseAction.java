/*
 * Close callback that cancels any running pairing job on the account view model and marks the
 * login page as not loaded, working directly on both view models' public fields.
 */
package app.blockage;

import app.account.AccountViewModel;

import app.viewmodel.LoginViewModel;

import effects.CloseCallback;

import effects.CloseContext;

import kotlinx.coroutines.Job;

public final class CloseAction implements CloseCallback {
    public final AccountViewModel model;
    public final LoginViewModel prefs;

    public CloseAction(CloseContext handler, AccountViewModel model, LoginViewModel prefs) {
        this.model = model;
        this.prefs = prefs;
    }
    @Override
    public final void close() {
        AccountViewModel viewModel = this.model;
        Job job = viewModel.pairingJob;
        if (job != null) {
            job.cancel(null);
        }
        // The job field is cleared even when no job was set, so later readers always see no
        // pairing in progress after close.
        viewModel.pairingJob = null;
        prefs.pageLoaded = false;

    }
}
