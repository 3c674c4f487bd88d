/*
 * Replays a PageItemCard call. The constructor stores the modifier, flag, page item, sizing and
 * style values, continue-watching entry and click handler, and invoke passes them back in that
 * same order together with the Composer it receives, so the card can be drawn again with identical
 * inputs.
 */
package app.carousel2;

import kotlin.Unit;

import cards.CardComposables;

import app.model2.CardSize;
import app.model2.ContinueWatchingItem;
import app.model2.Format;
import app.model2.PageItem;
import app.model2.SectionStyle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import modifiers.Modifier2;

import runtime.ComposeEffects;
import androidx.compose.runtime.Composer;

public final class LayoutEffectLambda implements Function2 {
    public final boolean $capturedBoolean;
    public final ContinueWatchingItem $continueItem;
    public final Format $format;
    public final PageItem $item;
    public final CardSize $cardSize;
    public final boolean $isCollectionPipeline;
    public final ItemStyle $itemStyle;
    public final Function0 $onClick;
    public final SectionStyle $sectionStyle;
    public final int $changed;
    public final Modifier2 $modifier;

    public LayoutEffectLambda(Modifier2 modifier, boolean capturedBoolean, PageItem pageItem, CardSize cardSize, Format format, SectionStyle sectionStyle, boolean isCollectionPipeline, ContinueWatchingItem continueWatchingItem, ItemStyle itemStyle, Function0 onClick, int changed, int key1) {
        this.$modifier = modifier;
        this.$capturedBoolean = capturedBoolean;
        this.$item = pageItem;
        this.$cardSize = cardSize;
        this.$format = format;
        this.$sectionStyle = sectionStyle;
        this.$isCollectionPipeline = isCollectionPipeline;
        this.$continueItem = continueWatchingItem;
        this.$itemStyle = itemStyle;
        this.$onClick = onClick;
        this.$changed = changed;
        this.$key1 = key1;
    }

    /**
     * Throws before drawing when the second argument is null or not an Integer; otherwise that
     * argument is ignored.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // Changed has its lowest bit forced on before updateChangedFlags, so a stored changed of 4
        // is sent as 5; key1 is handed on as the final argument.
        CardComposables.PageItemCard(this.$modifier, this.$capturedBoolean, this.$item, this.$cardSize, this.$format, this.$sectionStyle, this.$isCollectionPipeline, this.$continueItem, this.$itemStyle, this.$onClick, (Composer) obj, ComposeEffects.updateChangedFlags(this.$changed | 1), this.$key1);
        return Unit.INSTANCE;
    }

    public final int $key1;
}
