/*
 * Composable lambda that draws one tag of a page item as small neutral-styled text, in the content
 * color read from IconResources.getLocalConfig. Kind 0 shows the genre tag and any other kind
 * shows the nature tag. Both branches share the same size, spacing and flag arguments.
 */
package app.carousel2;

import app.model2.PageItem;
import app.model2.PageTags;
import app.util5.CollectionUtils;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import styledtext.SimpleText;

import textstyle.TextColors;

import kotlin.coroutines.Continuation;

public final class LabelContent implements CoroutineContinuation {
    // Selects which tag text is shown.
    public final int kind;
    public final PageItem item;

    public LabelContent(PageItem pageItem, int i) {
        this.kind = i;
        this.item = pageItem;
    }

    @Override // callbacks.CoroutineContinuation
    public final Object invoke(Object obj, Object obj2) {
        Composer s = (Composer) obj;
        switch (this.kind) {
            case 0:
                // When the changed flags' low two bits equal 2 and the composer permits skipping,
                // the previous output is reused and nothing is drawn.
                if ((((Number) obj2).intValue() & 3) == 2 && s.getSkipping()) {
                    s.skipToGroupEnd();
                } else {
                    PageTags pageTags = this.item.tags;
                    // Missing tags yield an empty string, so SimpleText.text is still called, just
                    // with empty text.
                    String str = pageTags != null ? pageTags.genre : "";
                    long j = IconResources.getLocalConfig(s).contentColor;
                    long packIntAsLong = CollectionUtils.packIntAsLong(12);
                    long packIntAsLong2 = CollectionUtils.packIntAsLong(12);
                    SimpleText.text(str, null, j, packIntAsLong, TextColors.neutral, CollectionUtils.packDoubleAsLong(0.2d), null, packIntAsLong2, 0, false, 0, 0, null, null, s, 12782592, 6, 129874);
                }
                return Unit.INSTANCE;
            default:
                // The skip test is inverted here: the drawing path comes first, and skipToGroupEnd
                // runs only when both skip conditions hold.
                if ((((Number) obj2).intValue() & 3) != 2 || !s.getSkipping()) {
                    PageTags pageTags2 = this.item.tags;
                    String str2 = pageTags2 != null ? pageTags2.nature : "";
                    long j2 = IconResources.getLocalConfig(s).contentColor;
                    long packIntAsLong3 = CollectionUtils.packIntAsLong(12);
                    long packIntAsLong4 = CollectionUtils.packIntAsLong(12);
                    SimpleText.text(str2, null, j2, packIntAsLong3, TextColors.neutral, CollectionUtils.packDoubleAsLong(0.2d), null, packIntAsLong4, 0, false, 0, 0, null, null, s, 12782592, 6, 129874);
                    return Unit.INSTANCE;
                }
                s.skipToGroupEnd();
                return Unit.INSTANCE;
        }
    }
}
