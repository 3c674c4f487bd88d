package app.search;

import androidx.compose.ui.platform.O0_2;

import focus.FocusHandle;

import page.PageViewModel;

/**
 * Holds the view configuration, page view model and focus handle for the search screen. The fields
 * are fixed at construction.
 */
public final class ScreenState {
    public final FocusHandle colors;
    public final O0_2 viewConfig;
    public final PageViewModel viewModel;

    public ScreenState(O0_2 viewConfig, PageViewModel pageViewModel, FocusHandle colors) {
        this.viewConfig = viewConfig;
        this.viewModel = pageViewModel;
        this.colors = colors;
    }
}
