/*
 * Implements a callback that clears one boolean on a view model, with kind choosing the view model
 * type and the field. Kinds 0 to 2 reset fields on page, settings and content view models, and any
 * other kind resets the search view model's initialLoadDone.
 */
package app.search;

import androidx.lifecycle.j0_2;

import app.content.ContentViewModel;

import app.paging.SearchViewModel;

import callbacks.Callback;

import callbacks.CallbackOwner;

import page.PageViewModel;

import settings.SettingsViewModel;

public final class FlagResetCallback implements Callback {
    public final int kind;
    public final j0_2 owner;

    /**
     * Only the view model is kept, and the callback owner is not stored. The view model must match
     * kind's cast in run, or run throws ClassCastException.
     */
    public FlagResetCallback(CallbackOwner callbackOwner, j0_2 viewModel, int i) {
        this.kind = i;
        this.owner = viewModel;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((PageViewModel) this.owner).flag = false;
                return;
            case 1:
                ((SettingsViewModel) this.owner).hasSavedTab = false;
                return;
            case 2:
                ((ContentViewModel) this.owner).stateEmitted = false;
                return;
            default:
                ((SearchViewModel) this.owner).initialLoadDone = false;
                return;
        }
    }
}
