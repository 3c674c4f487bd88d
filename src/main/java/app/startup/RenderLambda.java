/*
 * Composable content lambda. Invoked with a Composer, it renders CoreUtils.FocusGroup with the
 * captured modifier, options, title, subtitle, state holder and selection callback, and returns
 * Unit.
 */
package app.startup;

import app.util.CoreUtils;

import runtime.ComposeEffects;
import runtime.Composer;

import kotlin.jvm.functions.Function1;

import modifiers.Modifier2;

import functions.CoroutineContinuation;

import holders.StateHolder;

import core.Unit;

import java.util.List;

public final class RenderLambda implements CoroutineContinuation {
    public final Function1 $onSelect;
    public final List $options;
    public final Modifier2 $session;
    public final StateHolder $state;
    public final String $subtitle;
    public final String $title;

    public RenderLambda(Modifier2 modifier2, List list, String str, String str2, StateHolder stateHolder, Function1 function1, int i) {
        this.$session = modifier2;
        this.$options = list;
        this.$title = str;
        this.$subtitle = str2;
        this.$state = stateHolder;
        this.$onSelect = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer2 = (Composer) obj;
        ((Integer) obj2).getClass();
        // FocusGroup receives ComposeEffects.keyOf(24577) as its last argument rather than the
        // incoming int.
        CoreUtils.FocusGroup(this.$session, this.$options, this.$title, this.$subtitle, this.$state, this.$onSelect, composer2, ComposeEffects.keyOf(24577));
        return Unit.INSTANCE;
    }
}
