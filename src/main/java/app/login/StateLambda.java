/*
 * Replays one call to SettingsComponentsKt.placeholder with a stored modifier, settings item,
 * click callback and enabled flag when given a Composer.
 */
package app.login;

import app.model2.SettingsSectionItem;

import kotlin.Unit;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function0;

import app.settings.ui.SettingsComponentsKt;

public final class StateLambda implements Function2 {
    public final Modifier modifier;
    public final SettingsSectionItem item;
    public final Function0 onClick;
    public final boolean enabled;

    public StateLambda(Modifier modifier, SettingsSectionItem settingsSectionItem, Function0 function0, boolean z, int i) {
        this.modifier = modifier;
        this.item = settingsSectionItem;
        this.onClick = function0;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();

        // The changed flags are always the constant 1 passed through updateChangedFlags, so the
        // incoming Integer never affects the call; it is only checked to be an Integer.
        int z = RecomposeScopeImplKt.updateChangedFlags(1);
        Function0 function0 = this.onClick;
        SettingsSectionItem settingsSectionItem = this.item;
        SettingsComponentsKt.placeholder(this.modifier, settingsSectionItem, function0, this.enabled, composer, z);

        return Unit.INSTANCE;
    }
}
