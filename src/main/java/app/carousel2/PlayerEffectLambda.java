/*
 * Replays a SectionContent call for one page item within a list section. It stores the modifier,
 * flag, item, section, int, card size, continue-watching entry, style and click handler, and
 * passes them back in that order with the Composer given to invoke.
 */
package app.carousel2;

import app.ui.banner.BannerComposables;

import kotlin.Unit;

import app.model2.CardSize;
import app.model2.ContinueWatchingItem;
import app.model2.ListSection;
import app.model2.PageItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class PlayerEffectLambda implements Function2 {
    public final boolean $capturedBoolean;
    public final ContinueWatchingItem $continueItem;
    public final int $capturedInt;
    public final CardSize $cardSize;
    public final PageItem $item;
    public final ListSection $section;
    public final ItemStyle $style;
    public final Function0 $onClick;
    public final int $changed;
    public final Modifier $modifier;

    /**
     * Every parameter is kept in a field, including changed and key1, and each reaches
     * SectionContent unchanged except changed, which gets its low bit set.
     */
    public PlayerEffectLambda(Modifier modifier, boolean capturedBoolean, PageItem pageItem, ListSection listSection, int capturedInt, CardSize cardSize, ContinueWatchingItem continueWatchingItem, ItemStyle itemStyle, Function0 onClick, int changed, int key1) {
        this.$modifier = modifier;
        this.$capturedBoolean = capturedBoolean;
        this.$item = pageItem;
        this.$section = listSection;
        this.$capturedInt = capturedInt;
        this.$cardSize = cardSize;
        this.$continueItem = continueWatchingItem;
        this.$style = itemStyle;
        this.$onClick = onClick;
        this.$changed = changed;
        this.$key1 = key1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // OR-ing 1 into changed turns a value of 2 into 3 before updateChangedFlags; a null or
        // non-Integer second argument throws before this call runs.
        BannerComposables.SectionContent(this.$modifier, this.$capturedBoolean, this.$item, this.$section, this.$capturedInt, this.$cardSize, this.$continueItem, this.$style, this.$onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$key1);
        return Unit.INSTANCE;
    }

    public final int $key1;
}
