package app.login;

import app.model2.SettingsSectionItem;

import base.Unit;

import compose.Composer;

import compose.ComposeEffects;

import ui.Modifier2;

import functions.CoroutineContinuation;

import functions.Function0;

import sinks.Sink;

/**
 * Wraps one itemWithAction call; the enabled flag and click callback are fixed when this is built.
 */
public final class StateLambda implements CoroutineContinuation {
    public final Modifier2 modifier;
    public final SettingsSectionItem item;
    public final Function0 onClick;
    public final boolean enabled;

    public StateLambda(Modifier2 modifier, SettingsSectionItem settingsSectionItem, Function0 function0, boolean z, int i) {
        this.modifier = modifier;
        this.item = settingsSectionItem;
        this.onClick = function0;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();

        // Flags are the constant 1 whatever the caller's flags were.
        int z = ComposeEffects.updateChangedFlags(1);
        Function0 function0 = this.onClick;
        SettingsSectionItem settingsSectionItem = this.item;
        Sink.itemWithAction(this.modifier, settingsSectionItem, function0, this.enabled, composer, z);

        return Unit.INSTANCE;
    }
}
