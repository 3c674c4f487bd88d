/*
 * Groups the software keyboard controller, search view model and focus requester for the search
 * screen. All three are set once in the constructor.
 */
package app.search;

import androidx.compose.ui.platform.SoftwareKeyboardController;

import androidx.compose.ui.focus.FocusRequester;

import app.viewmodel.SearchViewModel;

public final class ScreenState {
    public final FocusRequester colors;
    public final SoftwareKeyboardController viewConfig;
    public final SearchViewModel viewModel;

    public ScreenState(SoftwareKeyboardController viewConfig, SearchViewModel pageViewModel, FocusRequester colors) {
        this.viewConfig = viewConfig;
        this.viewModel = pageViewModel;
        this.colors = colors;
    }
}
