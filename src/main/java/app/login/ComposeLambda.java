/*
 * Adapts a settings item and a modifier to a two-argument composable call, picking one of five
 * renderers by kind. invoke takes the Composer and an Integer from its caller, passes the stored
 * modifier and item through, and returns Unit. The stored changed flags, not the incoming Integer,
 * feed every renderer.
 */
package app.login;

import app.core.ComposeResources;

import app.model2.SettingsSectionItem;

import base.Unit;

import compose.Composer;

import compose.ComposeEffects;

import coroutines.SettingsItemViews;

import rows.SettingsRows;

import sections.SectionViews;

import ui.Modifier2;

import functions.CoroutineContinuation;

import app.ui.search.SearchUiKt;

public final class ComposeLambda implements CoroutineContinuation {
    public final SettingsSectionItem item;
    public final Modifier2 modifier;
    public final int $default$changed;

    /**
     * Selects the renderer: 0 settingsRow, 1 settingsSummary, 2 settingsItem, 3 renderQueryTitle,
     * and any other value sectionItem.
     */
    public final int kind;

    public ComposeLambda(Modifier2 modifier, SettingsSectionItem settingsSectionItem, int i, int i2) {
        this.kind = i2;
        this.modifier = modifier;
        this.item = settingsSectionItem;
        this.$default$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        int i2 = $default$changed;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // The stored flags get their lowest bit set before updateChangedFlags; for
                // example, stored flags 6 become 7.
                int z = ComposeEffects.updateChangedFlags(this.$default$changed | 1);
                Modifier2 modifier2 = this.modifier;
                SettingsRows.settingsRow(modifier2, this.item, composer, z);
                break;
            case 1:
                int z2 = ComposeEffects.updateChangedFlags(i2 | 1);
                Modifier2 modifier3 = this.modifier;
                ComposeResources.settingsSummary(modifier3, this.item, composer, z2);
                break;
            case 2:
                int z3 = ComposeEffects.updateChangedFlags(i2 | 1);
                Modifier2 modifier4 = this.modifier;
                SettingsItemViews.settingsItem(modifier4, this.item, composer, z3);
                break;
            case 3:
                int z4 = ComposeEffects.updateChangedFlags(i2 | 1);
                Modifier2 modifier5 = this.modifier;
                SearchUiKt.renderQueryTitle(modifier5, this.item, composer, z4);
                break;
            default:
                int z5 = ComposeEffects.updateChangedFlags(i2 | 1);
                Modifier2 modifier6 = this.modifier;
                SectionViews.sectionItem(modifier6, this.item, composer, z5);
                break;
        }
        return Unit.INSTANCE;
    }
}
