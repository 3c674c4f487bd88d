/*
 * Composable lambda that draws a page item's label through TextComposables.text, inside a modifier
 * sized from sizeDp, on the surface theme color. The label is first passed to
 * AppHelpers.appendHeightParam with 30, and the item's shopAlt tag goes along as the second
 * argument. Every kind runs the same body.
 */
package app.carousel2;

import theme.Color;
import theme.ThemeColors;

import androidx.compose.foundation.layout.b0_2;

import app.model2.PageItem;
import app.model2.PageTags;
import app.util5.AppHelpers;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import modifiers.Modifier2;
import modifiers.ModifierCompanion;

import kotlin.coroutines.Continuation;

import widgets.TextComposables;

public final class TextContent implements CoroutineContinuation {
    // Selects which composable body this lambda runs.
    public final int kind;
    /**
     * Given to b0_2.c together with the modifier companion to build the modifier for the text.
     */
    public final float sizeDp;
    public final String label;
    public final PageItem item;

    public TextContent(float f, String str, PageItem pageItem, int i) {
        this.kind = i;
        this.sizeDp = f;
        this.label = str;
        this.item = pageItem;
    }

    @Override // callbacks.CoroutineContinuation
    public final Object invoke(Object obj, Object obj2) {
        Composer s = (Composer) obj;
        switch (this.kind) {
            case 0:
                // Drawing runs unless the low two changed bits equal 2 and the composer allows
                // skipping; in that case the earlier output is kept.
                if ((((Number) obj2).intValue() & 3) != 2 || !s.getSkipping()) {
                    Modifier2 sizeDp = b0_2.c(ModifierCompanion.INSTANCE, this.sizeDp);
                    Color color = ThemeColors.surface;
                    String appendHeightParam = AppHelpers.appendHeightParam(30, this.label);
                    PageTags pageTags = this.item.tags;
                    // A null tags object sends null in place of shopAlt, rather than an empty
                    // string.
                    TextComposables.text(appendHeightParam, pageTags != null ? pageTags.shopAlt : null, sizeDp, color, 0.0f, s, 1572864, 4024);
                } else {
                    s.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // Same body as kind 0.
                if ((((Number) obj2).intValue() & 3) != 2 || !s.getSkipping()) {
                    Modifier2 sizeDp2 = b0_2.c(ModifierCompanion.INSTANCE, this.sizeDp);
                    Color color2 = ThemeColors.surface;
                    String appendHeightParam2 = AppHelpers.appendHeightParam(30, this.label);
                    PageTags pageTags2 = this.item.tags;
                    TextComposables.text(appendHeightParam2, pageTags2 != null ? pageTags2.shopAlt : null, sizeDp2, color2, 0.0f, s, 1572864, 4024);
                } else {
                    s.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
