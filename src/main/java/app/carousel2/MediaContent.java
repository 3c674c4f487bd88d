/*
 * Composable lambda body that renders a single string, the url field, in one of three ways chosen
 * by kind. Kinds 0, 3 and 4 load it as an icon painter through IconResources and draw it as an
 * image. Kinds 1 and 2 draw it as text styled by a TextOptions that carries a three-entry list of
 * colored text items. Kinds 5, 6 and any other value draw it as plain neutral text in the p_2.d
 * color. Every branch first checks whether Compose may skip the group.
 */
package app.carousel2;

import styledtext.SimpleText;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.b0_2;

import textstyle.TextColors;
import textstyle.TextItem;
import textstyle.TextItemList;

import app.mapping.EntityMappers;
import app.lambda.TextOptions;
import app.section.ListBuilders;
import app.util5.CollectionUtils;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import modifiers.Modifier2;
import modifiers.ModifierCompanion;

import spacing.ElementPadding;

import kotlin.coroutines.Continuation;

import java.util.HashMap;

public final class MediaContent implements CoroutineContinuation {
    // Selects which composable body this lambda runs.
    public final int kind;
    /**
     * Used as an image source for kinds 0, 3 and 4, and as the displayed text for every other
     * kind.
     */
    public final String url;

    public MediaContent(String str, int i) {
        this.kind = i;
        this.url = str;
    }

    @Override // callbacks.CoroutineContinuation
    public final Object invoke(Object obj, Object obj2) {
        Object obj3;
        String url = this.url;
        ModifierCompanion companion = ModifierCompanion.INSTANCE;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                Composer s = (Composer) obj;
                // Low two bits of the changed flags equal to 2, together with a composer that
                // allows skipping, mean the previous output can be kept, so skipToGroupEnd
                // replaces drawing. Each branch repeats this test.
                if ((((Number) obj2).intValue() & 3) == 2 && s.getSkipping()) {
                    s.skipToGroupEnd();
                } else {
                    // The modifier is built by b0_2.h from the companion and 12, and the image
                    // gets the fixed content description "CSA". IconResources.loadIconPainter
                    // resolves url into a painter through the current composer.
                    Modifier2 iconModifier = b0_2.h(companion, 12);
                    HashMap iconCache = IconResources.iconCache;
                    ImageKt.Image(IconResources.loadIconPainter(url, s, 0), "CSA", iconModifier, null, null, 0.0f, null, s, 432, 120);
                }
                // Every branch returns Unit through obj3. The Composer cast happens inside each
                // case, so a non-Composer first argument fails with a ClassCastException only when
                // the lambda runs.
                obj3 = unit;
                return obj3;
            case 1:
                Composer s2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && s2.getSkipping()) {
                    s2.skipToGroupEnd();
                } else {
                    // The content color is read from IconResources.getLocalConfig twice: once for
                    // the direct color argument and once for the TextOptions style color. Both
                    // therefore follow the same local configuration.
                    long textColor = IconResources.getLocalConfig(s2).contentColor;
                    long packIntAsLong = CollectionUtils.packIntAsLong(12);
                    long packIntAsLong2 = CollectionUtils.packIntAsLong(12);
                    // Three text items are built from fixed resource ids paired with the primary,
                    // secondary and tertiary colors, then wrapped in a TextItemList via
                    // ListBuilders.listOf.
                    TextItem[] textItems = {EntityMappers.createDispatcher(2131296261, TextColors.primary), EntityMappers.createDispatcher(2131296260, TextColors.secondary),
                            EntityMappers.createDispatcher(2131296257, TextColors.tertiary)};
                    TextItemList textItemList = new TextItemList(ListBuilders.listOf(textItems));
                    long packDoubleAsLong = CollectionUtils.packDoubleAsLong(0.2d);
                    TextColors textColors = TextColors.neutral;
                    long styleColor = IconResources.getLocalConfig(s2).contentColor;
                    // The TextOptions bundles the style color, the packed 12 size, the neutral
                    // colors, the item list, the packed 0.2 value and a zero ElementPadding.
                    // SimpleText.text receives it as its style argument, while the other style
                    // slots stay zero or null.
                    TextOptions textOptions = new TextOptions(styleColor, packIntAsLong, textColors, textItemList, packDoubleAsLong, new ElementPadding(0.0f), 0, 0, packIntAsLong2, 16645720);
                    SimpleText.text(url, null, textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, textOptions, s2, 0, 0, 65530);
                }
                obj3 = unit;
                return obj3;
            case 2:
                Composer s3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && s3.getSkipping()) {
                    s3.skipToGroupEnd();
                } else {
                    // Identical to kind 1. The two share no helper, so a style change made in one
                    // branch does not reach the other.
                    long textColor2 = IconResources.getLocalConfig(s3).contentColor;
                    long packIntAsLong4 = CollectionUtils.packIntAsLong(12);
                    long packIntAsLong5 = CollectionUtils.packIntAsLong(12);
                    TextItem[] textItems2 = {EntityMappers.createDispatcher(2131296261, TextColors.primary), EntityMappers.createDispatcher(2131296260, TextColors.secondary),
                            EntityMappers.createDispatcher(2131296257, TextColors.tertiary)};
                    TextItemList textItemList2 = new TextItemList(ListBuilders.listOf(textItems2));
                    long packDoubleAsLong2 = CollectionUtils.packDoubleAsLong(0.2d);
                    TextColors textColors3 = TextColors.neutral;
                    long styleColor2 = IconResources.getLocalConfig(s3).contentColor;
                    TextOptions textOptions2 = new TextOptions(styleColor2, packIntAsLong4, textColors3, textItemList2, packDoubleAsLong2, new ElementPadding(0.0f), 0, 0, packIntAsLong5, 16645720);
                    SimpleText.text(url, null, textColor2, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, textOptions2, s3, 0, 0, 65530);
                }
                obj3 = unit;
                return obj3;
            case 3:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    // Kinds 3 and 4 draw the same icon as kind 0.
                    Modifier2 iconModifier3 = b0_2.h(companion, 12);
                    HashMap iconCache3 = IconResources.iconCache;
                    ImageKt.Image(IconResources.loadIconPainter(url, composer3, 0), "CSA", iconModifier3, null, null, 0.0f, null, composer3, 432, 120);
                }
                obj3 = unit;
                return obj3;
            case 4:
                Composer composer4 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    Modifier2 iconModifier4 = b0_2.h(companion, 12);
                    HashMap iconCache4 = IconResources.iconCache;
                    ImageKt.Image(IconResources.loadIconPainter(url, composer4, 0), "CSA", iconModifier4, null, null, 0.0f, null, composer4, 432, 120);
                }
                obj3 = unit;
                return obj3;
            case 5:
                Composer s4 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && s4.getSkipping()) {
                    s4.skipToGroupEnd();
                } else {
                    long packIntAsLong7 = CollectionUtils.packIntAsLong(12);
                    long packIntAsLong8 = CollectionUtils.packIntAsLong(12);
                    long packDoubleAsLong3 = CollectionUtils.packDoubleAsLong(0.2d);
                    TextColors textColors5 = TextColors.neutral;
                    // Plain-text branches pass the packed 12 values and the packed 0.2 value
                    // directly to SimpleText.text with the neutral colors. They use p_2.d as the
                    // text color instead of the local content color.
                    SimpleText.text(url, null, androidx.compose.ui.graphics.p_2.d, packIntAsLong7, textColors5, packDoubleAsLong3, null, packIntAsLong8, 0, false, 0, 0, null, null, s4, 12782976, 6, 129874);
                }
                obj3 = unit;
                return obj3;
            case 6:
                Composer s5 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && s5.getSkipping()) {
                    s5.skipToGroupEnd();
                } else {
                    long packIntAsLong9 = CollectionUtils.packIntAsLong(12);
                    long packIntAsLong10 = CollectionUtils.packIntAsLong(12);
                    long packDoubleAsLong4 = CollectionUtils.packDoubleAsLong(0.2d);
                    TextColors textColors6 = TextColors.neutral;
                    // Same plain text as kind 5.
                    SimpleText.text(url, null, androidx.compose.ui.graphics.p_2.d, packIntAsLong9, textColors6, packDoubleAsLong4, null, packIntAsLong10, 0, false, 0, 0, null, null, s5, 12782976, 6, 129874);
                }
                obj3 = unit;
                return obj3;
            default:
                Composer s6 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && s6.getSkipping()) {
                    s6.skipToGroupEnd();
                } else {
                    long packIntAsLong11 = CollectionUtils.packIntAsLong(12);
                    long packIntAsLong12 = CollectionUtils.packIntAsLong(12);
                    long packDoubleAsLong5 = CollectionUtils.packDoubleAsLong(0.2d);
                    TextColors textColors7 = TextColors.neutral;
                    // Any kind outside 0 to 6 also lands here and draws url as plain text.
                    SimpleText.text(url, null, androidx.compose.ui.graphics.p_2.d, packIntAsLong11, textColors7, packDoubleAsLong5, null, packIntAsLong12, 0, false, 0, 0, null, null, s6, 12782976, 6, 129874);
                }
                obj3 = unit;
                return obj3;
        }
    }
}
