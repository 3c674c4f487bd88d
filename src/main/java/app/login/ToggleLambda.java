/*
 * Holds the arguments for one of two composable calls, and the constructor used decides which. The
 * String constructor sets kind 0 for toggleItem with a label and click callback, while the
 * Modifier constructor sets kind 1 for FadeVisibility with a modifier and content lambda. primary
 * and secondary are cast back at invoke time.
 */
package app.login;

import app.util5.UiUtils;

import kotlin.Function;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function0;

import app.ui.search.FileUtils;

public final class ToggleLambda implements Function2 {
    public final Object primary;
    public final Function secondary;
    public final boolean enabled;
    public final int kind;

    public ToggleLambda(Modifier modifier, boolean z, Function2 composableLambda, int i) {
        this.kind = 1;
        this.enabled = z;
        this.primary = modifier;
        this.secondary = composableLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0:
                int z = RecomposeScopeImplKt.updateChangedFlags(1);
                Function0 function0 = (Function0) this.secondary;
                FileUtils.toggleItem(this.enabled, (String) this.primary, function0, composer, z);
                break;
            default:
                // FadeVisibility receives the fixed value 385 through updateChangedFlags, whereas
                // toggleItem receives 1.
                int z2 = RecomposeScopeImplKt.updateChangedFlags(385);
                UiUtils.FadeVisibility((Modifier) this.primary, this.enabled, (Function2) this.secondary, composer, z2);
                break;
        }

        return Unit.INSTANCE;
    }

    public ToggleLambda(boolean z, String str, Function0 function0, int i) {
        this.kind = 0;
        this.enabled = z;
        this.primary = str;
        this.secondary = function0;
    }
}
