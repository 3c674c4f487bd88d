/*
 * Carries the arguments for one of two composable calls and replays them when invoked with a
 * Composer. Kind 0 renders a titled section from three strings and a composable content lambda;
 * any other kind renders an error view with retry from a Throwable, a FocusRequester and two
 * callbacks. The generic primary, secondary, tertiary and handler fields are cast at call time, so
 * each must hold the type the chosen kind expects or invoke throws ClassCastException.
 */
package app.login;

import app.util5.PlayerUtils;

import kotlin.Function;

import kotlin.Unit;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.focus.FocusRequester;

import java.io.Serializable;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;



import kotlin.jvm.functions.Function0;

import app.utils.AppUtilsKt;

public final class ErrorLambda implements Function2 {
    public final int changedFlags;
    public final Modifier modifier;
    public final Serializable primary;
    public final Object secondary;
    public final Object tertiary;

    public final int kind;
    public final Function handler;
    public final int defaultFlags;

    public ErrorLambda(Modifier modifier, Serializable serializable, Object obj, Object obj2, Function handler, int i, int i2, int i3) {
        this.kind = i3;
        this.modifier = modifier;
        this.primary = serializable;
        this.secondary = obj;
        this.tertiary = obj2;
        this.handler = handler;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();

                // changedFlags gets its lowest bit set before updateChangedFlags, while
                // defaultFlags is passed through unchanged.
                int z = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Function2 composableLambda = (Function2) this.handler;
                int i = this.defaultFlags;
                AppUtilsKt.titledSection(this.modifier, (String) this.primary, (String) this.secondary, (String) this.tertiary, composableLambda, composer, z, i);
                break;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();

                int z2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Function0 function0 = (Function0) this.handler;
                int i2 = this.defaultFlags;
                // Here handler becomes the last callback argument and tertiary the one before it,
                // so both must be Function0.
                PlayerUtils.showErrorWithRetry(this.modifier, (Throwable) this.primary, (FocusRequester) this.secondary, (Function0) this.tertiary, function0, composer2, z2, i2);
                break;
        }
        return Unit.INSTANCE;
    }
}
