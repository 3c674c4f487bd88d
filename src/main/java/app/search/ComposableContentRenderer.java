/*
 * Adapts one of two composable calls to a two-argument invoke, with kind choosing which call runs.
 * Kind 0 casts the stored objects to a list state, page view model, item list and four focus
 * handles and renders the search screen. Any other kind casts the same slots to a host controller,
 * modifier, alignment and four Function1 values and calls NavHost.
 */
package app.search;

import app.nav.HostController;

import app.ui.search.SearchUiKt;

import kotlin.Unit;

import focus.FocusHandle;

import kotlin.coroutines.Continuation;

import java.util.List;

import kotlin.jvm.functions.Function1;

import lazy.ListState;

import app.navhost.NavHostUtils;

import page.PageViewModel;

import runtime.ComposeFlags;

import androidx.compose.runtime.Composer;

import ui.Alignment;

import ui.Modifier2;

public final class ComposableContentRenderer implements CoroutineContinuation {
    public final int kind;
    public final Object receiver;
    public final Object viewModel;
    public final Object items;
    public final Function1 onClick;
    public final Object colorA;
    public final Object colorB;
    public final Object modifierA;
    public final Object modifierB;

    /**
     * The last int becomes kind. Each slot is cast differently per kind, so the objects passed
     * must match the casts of that kind's branch or invoke fails with ClassCastException.
     */
    public ComposableContentRenderer(Object obj, Object obj2, Object obj3, Function1 function1, Object obj4, Object obj5, Object obj6, Object obj7, int i, int i2) {
        this.kind = i2;
        this.receiver = obj;
        this.viewModel = obj2;
        this.items = obj3;
        this.onClick = function1;
        this.colorA = obj4;
        this.colorB = obj5;
        this.modifierA = obj6;
        this.modifierB = obj7;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Both branches pass a fixed constant through updateChangedFlags instead of a
                // stored changed value.
                int z = ComposeFlags.updateChangedFlags(14355457);
                SearchUiKt.renderSearchScreen((ListState) receiver, (PageViewModel) viewModel, (List) items, onClick, (FocusHandle) colorA, (FocusHandle) colorB, (FocusHandle) modifierA, (FocusHandle) modifierB, composer, z);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int z2 = ComposeFlags.updateChangedFlags(115015729);
                NavHostUtils.NavHost((HostController) receiver, (Modifier2) viewModel, (Alignment) items, onClick, (Function1) colorA, (Function1) colorB, (Function1) modifierA, (Function1) modifierB, composer2, z2);
                return Unit.INSTANCE;
        }
    }
}
