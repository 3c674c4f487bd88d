/*
 * Replays a CardOverlay call with a captured modifier, alpha, two visibility flags and card size,
 * using the Composer passed to invoke.
 */
package app.carousel2;

import kotlin.Unit;

import cards.CardComposables;

import app.model2.CardSize;

import kotlin.jvm.functions.Function2;

import modifiers.Modifier2;

import runtime.ComposeEffects;
import androidx.compose.runtime.Composer;

public final class VisibilityEffectLambda implements Function2 {
    public final float $alpha;
    public final CardSize $cardSize;
    public final boolean $expanded;
    public final Modifier2 $modifier;
    public final boolean $visible;
    public final int $captured;

    /**
     * Alpha is stored exactly as given, with no range check.
     */
    public VisibilityEffectLambda(Modifier2 modifier, float alpha, boolean expanded, boolean visible, CardSize cardSize, int captured) {
        this.$modifier = modifier;
        this.$alpha = alpha;
        this.$expanded = expanded;
        this.$visible = visible;
        this.$cardSize = cardSize;
        this.$captured = captured;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // Captured gets its low bit set before updateChangedFlags, so 8 becomes 9; a null or
        // non-Integer second argument throws before this call.
        CardComposables.CardOverlay(this.$modifier, this.$alpha, this.$expanded, this.$visible, this.$cardSize, (Composer) obj, ComposeEffects.updateChangedFlags(this.$captured | 1));
        return Unit.INSTANCE;
    }
}
