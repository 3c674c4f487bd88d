/*
 * Wraps five composable calls behind one two-argument invoke, with kind choosing which runs and
 * casting the four stored objects to that call's parameter types. The composer comes from the
 * first argument, and the changed value is first passed through updateChangedFlags. Kinds 0, 1 and
 * 3 render recommendations, a settings panel and a section item. Kind 2 invokes a stored
 * ComposableLambda. Kind 4, the default, renders a view holder.
 */
package app.search;

import app.util5.AppHelpers;

import app.di.AppContainer;

import app.model2.ListSection;

import app.model2.SectionItem;

import app.model2.SettingsPage;

import app.ui.search.FileUtils;

import app.ui.search.SearchUiKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function0;

import java.util.List;

import kotlin.jvm.functions.Function1;

import lambdas.ComposableLambda;

import lazy.ListState;

import app.navhost.NavHostUtils;

import page.PageViewModel;

import runtime.ComposeFlags;

import androidx.compose.runtime.Composer;

import settings.SettingsViewModel;

import ui.Modifier2;

import views.ViewHolder;

public final class ComposableRenderer implements CoroutineContinuation {
    public final int kind;
    public final Object params;
    public final Object content;
    public final Object data;
    public final Object items;
    public final int changed;

    /**
     * The first int is the changed bitmask and the second is kind. Kinds 0 to 3 reach their own
     * branches, and any other value falls to the view holder branch.
     */
    public ComposableRenderer(int i, int i2, Object obj, Object obj2, Object obj3, Object obj4) {
        this.kind = i2;
        this.params = obj;
        this.content = obj2;
        this.data = obj3;
        this.items = obj4;
        this.changed = i;
    }

    /**
     * Fixes kind at 4, which reaches the default branch, with parameters typed to match that
     * branch's casts.
     */
    public ComposableRenderer(ViewHolder viewHolder, Function1 content, CoroutineContinuation data, CoroutineContinuation items, int i) {
        this.kind = 4;
        this.params = viewHolder;
        this.content = content;
        this.data = data;
        this.items = items;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Bit 1 is set before updateChangedFlags. For example, a stored changed of 6 is
                // passed in as 7.
                int z = ComposeFlags.updateChangedFlags(this.changed | 1);
                SearchUiKt.renderRecommendations((Modifier2) this.params, (PageViewModel) this.content, (ListState) this.data, (List) this.items, composer, z);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int z2 = ComposeFlags.updateChangedFlags(this.changed | 1);
                FileUtils.renderSettingsPanel((Modifier2) this.params, (SettingsPage) this.content, (SettingsViewModel) this.data, (AppContainer) this.items, composer2, z2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                ((ComposableLambda) this.params).invoke(this.content, this.data, this.items, composer3, ComposeFlags.updateChangedFlags(this.changed) | 0x1);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                int z3 = ComposeFlags.updateChangedFlags(this.changed | 1);
                AppHelpers.renderSectionItem((Modifier2) this.params, (SectionItem) this.content, (ListSection) this.data, (Function0) this.items, composer4, z3);
                return Unit.INSTANCE;
            default:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).getClass();
                int z4 = ComposeFlags.updateChangedFlags(this.changed | 1);
                NavHostUtils.renderViewHolder((ViewHolder) this.params, (Function1) this.content, (CoroutineContinuation) this.data, (CoroutineContinuation) this.items, composer5, z4);
                return Unit.INSTANCE;
        }

    }
}
