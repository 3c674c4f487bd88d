/*
 * Replays a SeeMoreButton call with the modifier, see-more data, card size, format and click
 * handler captured at construction, drawing with the Composer passed to invoke.
 */
package app.carousel2;

import kotlin.Unit;

import app.model2.CardSize;
import app.model2.Format;
import app.model2.SeeMore;

import app.util5.PlayerUtils2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import modifiers.Modifier2;

import runtime.ComposeEffects;
import androidx.compose.runtime.Composer;

public final class RecorderEffectLambda implements Function2 {
    public final CardSize $cardSize;
    public final Format $format;
    public final Function0 $onClick;
    public final Modifier2 $modifier;
    public final SeeMore $seeMore;

    public RecorderEffectLambda(Modifier2 modifier, SeeMore seeMore, CardSize cardSize, Format format, Function0 onClick, int changed) {
        this.$modifier = modifier;
        this.$seeMore = seeMore;
        this.$cardSize = cardSize;
        this.$format = format;
        this.$onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // Unlike the other replay wrappers here, the value given to updateChangedFlags is the
        // constant 1, and no key argument follows the Composer.
        PlayerUtils2.SeeMoreButton(this.$modifier, this.$seeMore, this.$cardSize, this.$format, this.$onClick, (Composer) obj, ComposeEffects.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
