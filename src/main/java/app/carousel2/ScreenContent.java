/*
 * Captures the arguments of one of two screen composables and replays them when Compose invokes
 * the lambda with a Composer and a changed integer. Kind 0 calls MiscUtils.ProgramInfoContent, and
 * kind 1 or any other value calls SectionComposables.sectionContent. Several fields are shared
 * slots whose type depends on which constructor ran, so invoke casts them back according to kind.
 */
package app.carousel2;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function1;

import app.di.AppContainer;
import app.model2.CardSize;
import app.model2.Format;
import app.model2.PageItem;
import app.model2.SectionStyle;
import app.util4.MiscUtils;
import app.section.SectionComposables;

import androidx.compose.runtime.Composer;
import runtime.ComposeEffects;

import kotlin.Unit;

import modifiers.Modifier2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

import refresh.StateRefresher;

import lazylist.ItemList;

public final class ScreenContent implements CoroutineContinuation {
    // Selects which composable this lambda calls.
    public final int kind;
    public final Modifier2 modifier;
    public final Object entries;
    public final PageItem item;
    /**
     * Holds a StateRefresher for kind 0 or a CardSize for kind 1.
     */
    public final Object sortOrder;
    /**
     * Holds a Boolean for kind 0 or a Format for kind 1.
     */
    public final Object filterState;
    /**
     * Holds an AppContainer for kind 0 or a SectionStyle for kind 1.
     */
    public final Object itemState;
    public final boolean enabled;
    public final boolean visible;
    /**
     * A Function1 for kind 0 and a Function0 for kind 1, hence the general Function type.
     */
    public final Function onClick;
    /**
     * Changed flags of the original call, ORed with 1 and run through updateChangedFlags before
     * being passed on.
     */
    public final int padding;
    /**
     * Passed through unchanged as the callee's final int argument.
     */
    public final int spacing;

    public ScreenContent(Modifier2 modifier2, PageItem pageItem, List list, StateRefresher stateRefresher, Boolean bool, AppContainer appContainer, boolean z, boolean z2, Function1 function1, int i, int i2) {
        this.kind = 0;
        this.modifier = modifier2;
        this.item = pageItem;
        this.entries = list;
        this.sortOrder = stateRefresher;
        this.filterState = bool;
        this.itemState = appContainer;
        this.enabled = z;
        this.visible = z2;
        this.onClick = function1;
        this.padding = i;
        this.spacing = i2;
    }

    public ScreenContent(Modifier2 modifier2, boolean z, ItemList itemList, PageItem pageItem, CardSize cardSize, Format format, SectionStyle sectionStyle, boolean z2, Function0 function0, int i, int i2) {
        this.kind = 1;
        this.modifier = modifier2;
        this.enabled = z;
        this.entries = itemList;
        this.item = pageItem;
        this.sortOrder = cardSize;
        this.filterState = format;
        this.itemState = sectionStyle;
        this.visible = z2;
        this.onClick = function0;
        this.padding = i;
        this.spacing = i2;
    }

    @Override // callbacks.CoroutineContinuation
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Both constructors fix kind, so the slot types always match the casts in this
                // branch and in the default one.
                MiscUtils.ProgramInfoContent(this.modifier, this.item, (List) this.entries, (StateRefresher) this.sortOrder, (Boolean) this.filterState, (AppContainer) this.itemState, this.enabled, this.visible, (Function1) this.onClick, composer, ComposeEffects.updateChangedFlags(this.padding | 1), this.spacing);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                SectionComposables.sectionContent(this.modifier, this.enabled, (ItemList) this.entries, this.item, (CardSize) this.sortOrder, (Format) this.filterState, (SectionStyle) this.itemState, this.visible, (Function0) this.onClick, composer2, ComposeEffects.updateChangedFlags(this.padding | 1), this.spacing);
                return Unit.INSTANCE;
        }
    }
}
