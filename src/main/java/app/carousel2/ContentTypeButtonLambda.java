/*
 * Replays a ContentTypeButton call with the modifier, consent action, text and icon callback
 * captured at construction, drawing with the Composer passed as the first argument.
 */
package app.carousel2;

import kotlin.Unit;

import app.vast.parser.VastParserUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class ContentTypeButtonLambda implements Function2 {
    public final ConsentAction $capturedItem;
    public final Function0 $icon;
    public final String $value;
    public final int $key1;
    public final int $key6;
    public final Modifier $modifier;

    public ContentTypeButtonLambda(Modifier modifier, ConsentAction consentAction, String value, Function0 icon, int key1, int key6) {
        this.$modifier = modifier;
        this.$capturedItem = consentAction;
        this.$value = value;
        this.$icon = icon;
        this.$key1 = key1;
        this.$key6 = key6;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // Setting the lowest bit of key1 before updateChangedFlags means a key1 of 6 goes out as
        // 7, and an odd key1 stays the same; key6 is passed through untouched.
        VastParserUtils.ContentTypeButton(this.$modifier, this.$capturedItem, this.$value, this.$icon, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$key1 | 1), this.$key6);
        return Unit.INSTANCE;
    }
}
