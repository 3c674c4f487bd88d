/*
 * Renders one stored string through a composable: kind 0 as HTML via renderHtml, and any other
 * kind as a banner section title.
 */
package app.login;

import app.ui.search.SearchUiKt;

import app.ui.banner.BannerComposables;

import kotlin.Unit;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

public final class TextLambda implements Function2 {
    public final String text;

    public final int kind;

    public TextLambda(String str, int i, int i2) {
        this.kind = i2;
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0:
                // Both branches pass updateChangedFlags(1), so the incoming Integer is ignored
                // apart from its cast.
                int z = RecomposeScopeImplKt.updateChangedFlags(1);
                SearchUiKt.renderHtml(this.text, composer, z);
                break;
            default:
                int z2 = RecomposeScopeImplKt.updateChangedFlags(1);
                BannerComposables.SectionTitle(this.text, composer, z2);
                break;
        }
        return Unit.INSTANCE;
    }
}
