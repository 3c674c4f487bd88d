/*
 * Composes the search screen body by building a modifier, a vertical arrangement and a spacing,
 * then passing them to renderTextField. The field's content is a SearchResultsContent lambda, kept
 * in the composer's remembered slot. It is rebuilt only when the composer reports one of the
 * compared inputs as changed, or when the slot is still empty. The constructor stores its twelve
 * inputs for that lambda.
 */
package app.search;

import android.content.Context;

import androidx.compose.foundation.layout.S_2;

import androidx.compose.foundation.layout.b0_2;

import app.model2.ScreenConfig;

import app.ui.screen.AppUtilsKt;

import app.ui.search.SearchUiKt;

import base.Unit;

import focus.FocusHandle;

import functions.CoroutineContinuation;

import java.util.List;

import kotlin.jvm.functions.Function1;

import lazy.ListState;

import page.PageViewModel;

import runtime.Composer;

import runtime.EmptyComposerValue;

import runtime.StateValue;

import ui.Modifier2;

public final class ScreenContent implements CoroutineContinuation {
    public final PageViewModel viewModel;
    public final Context context;
    public final ListState listState;
    public final List items;
    public final FocusHandle focus;
    public final ScreenConfig config;
    public final Boolean enabled;
    public final ScreenDependencies dependencies;
    public final FocusHandle secondaryFocus;
    public final FocusHandle tertiaryFocus;
    public final FocusHandle quaternaryFocus;
    public final StateValue state;

    public ScreenContent(ScreenConfig config, ScreenDependencies screenDependencies, PageViewModel pageViewModel, ListState listState, Context context, StateValue state, Boolean enabled, List list, FocusHandle focus, FocusHandle secondaryFocus, FocusHandle tertiaryFocus, FocusHandle quaternaryFocus) {
        this.viewModel = pageViewModel;
        this.context = context;
        this.listState = listState;
        this.items = list;
        this.focus = focus;
        this.config = config;
        this.enabled = enabled;
        this.dependencies = screenDependencies;
        this.secondaryFocus = secondaryFocus;
        this.tertiaryFocus = tertiaryFocus;
        this.quaternaryFocus = quaternaryFocus;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // When the two low bits of the changed flags equal 2 and the composer can skip, the whole
        // group is skipped. For example, flags 6 give 6 & 3 = 2 and skip, while flags 3 give 3 and
        // compose.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier2 modifier = AppUtilsKt.applyBackground(androidx.compose.ui.focus.a.c(b0_2.c, FocusHandle.DEFAULT), 0L, 2);
            S_2 arrangement = androidx.compose.foundation.layout.e_2.a(0.0f, 540, 7);
            androidx.compose.foundation.layout.j spacing = androidx.compose.foundation.layout.l_2.g(24);
            // This group must be closed by the composer.end(false) below, before renderTextField.
            // Moving or dropping either call unbalances the composer's groups.
            composer.startReplaceGroup(-1224400529);
            PageViewModel viewModel = this.viewModel;
            // The bitwise OR calls every changed check, so each compared input has its current
            // value recorded on every pass.
            boolean changed = composer.changedInstance(viewModel) | composer.changedInstance(this.context) | composer.changed(this.listState)
                    | composer.changedInstance(this.items) | composer.changed(this.focus) | composer.changedInstance(this.config)
                    | composer.changed(this.enabled) | composer.changedInstance(this.dependencies);
            Object rememberedValue = composer.rememberedValue();
            // Rebuild the content lambda whenever one of its inputs changed
            if (changed || rememberedValue == EmptyComposerValue.EMPTY) {
                SearchResultsContent resultsContent = new SearchResultsContent(this.config, this.dependencies, viewModel,
                        this.listState, this.context, this.state, this.enabled, this.items, this.focus,
                        this.secondaryFocus, this.tertiaryFocus, this.quaternaryFocus);
                composer.updateRememberedValue(resultsContent);
                rememberedValue = resultsContent;
            }
            // The remembered value is either the lambda built above or one stored on an earlier
            // pass, so the cast to Function1 holds.
            Function1 function = (Function1) rememberedValue;
            composer.end(false);
            SearchUiKt.renderTextField(modifier, null, arrangement, spacing, null, null, false, null, function, composer, 24960, 490);
        }
        return Unit.INSTANCE;
    }
}
