/*
 * Keeps the arguments of one PlaceholderTextField call and replays them when invoked with a
 * Composer and an Integer, which fits the two-argument Function2 shape. The fields are fixed at
 * construction, so every invocation draws with the same values.
 */
package app.carousel2;

import kotlin.Unit;

import app.util5.ComposeHelpersKt;

import app.blockage.DialogDefaults;

import kotlin.jvm.functions.Function2;

import modifiers.Modifier2;

import runtime.ComposeEffects;
import androidx.compose.runtime.Composer;

import scrolling.ScrollPosition;

import uikit.SheetState;

public final class CaptureEffectLambda implements Function2 {
    public final boolean $capturedBoolean;
    public final long $capturedLong;
    public final DialogDefaults $content;
    public final int $captured;
    public final Modifier2 $modifier;
    public final boolean $primary;
    public final ScrollPosition $scrollState;
    public final SheetState $bottomSheetState;
    public final String $value;
    public final int $key1;

    /**
     * The parameters arrive in the same order in which invoke later passes them to
     * PlaceholderTextField, so a new value has to be added in both places in matching position.
     */
    public CaptureEffectLambda(SheetState bottomSheetState, String value, ScrollPosition scrollState, int captured, DialogDefaults content, Modifier2 modifier, boolean capturedBoolean, boolean primary, long capturedLong, int changed, int key1) {
        this.$bottomSheetState = bottomSheetState;
        this.$value = value;
        this.$scrollState = scrollState;
        this.$captured = captured;
        this.$content = content;
        this.$modifier = modifier;
        this.$capturedBoolean = capturedBoolean;
        this.$primary = primary;
        this.$capturedLong = capturedLong;
        this.$key1 = key1;
    }

    /**
     * The second argument must be a non-null Integer, because the cast and getClass call throw
     * otherwise before anything is drawn; its value is not used further.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // The changed flags handed on are a fixed constant passed through updateChangedFlags
        // rather than a value taken from either argument, while key1 goes through unchanged as the
        // last argument.
        ComposeHelpersKt.PlaceholderTextField(this.$bottomSheetState, this.$value, this.$scrollState, this.$captured, this.$content, this.$modifier, this.$capturedBoolean, this.$primary, this.$capturedLong, (Composer) obj, ComposeEffects.updateChangedFlags(113249665), this.$key1);
        return Unit.INSTANCE;
    }
}
