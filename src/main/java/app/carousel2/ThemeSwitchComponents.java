/*
 * Draws content under a theme picked by an on/off flag. ThemeSwitch builds a typography from seven
 * weighted resource fonts, picks one of two color sets, and provides the flag and that set through
 * the two static locals around a ThemedContent wrapper holding the typography and content. A
 * skipped call rebuilds none of this, and leaving the group registers a restart when the runtime
 * returns a record.
 */
package app.carousel2;

import androidx.compose.ui.graphics.w_2;

import collections.CollectionUtils;

import composables.ComposableLambda;
import composables.ComposableLambdas;

import content.ThemedContent;

import fontres.ResourceFonts;

import fonts.Font;
import fonts.FontList;
import fonts.FontWeights;

import restart.ThemeSwitchRestart;

import runtime.ComposeEffects;
import androidx.compose.runtime.Composer;
import runtime.LocalValue;
import runtime.ScopeUpdateRecord;
import runtime.StaticLocal;

import text.TextAppearance;

import themes.ThemeDefaults;

import typography.TypographySet;

public abstract class ThemeSwitchComponents {
    /**
     * Both locals take their default from ThemeDefaults when the class loads; ThemeSwitch supplies
     * values for both around its content.
     */
    public static final StaticLocal LocalSwitchState;
    public static final StaticLocal LocalThemeColors;

    static {
        ThemeDefaults switchStateDefault = new ThemeDefaults(4);
        LocalSwitchState = new StaticLocal(switchStateDefault);
        ThemeDefaults colorsDefault = new ThemeDefaults(5);
        LocalThemeColors = new StaticLocal(colorsDefault);
    }

    public static final void ThemeSwitch(boolean isOn, ComposableLambda content, Composer composer, int changed) {
        composer.startRestartGroup(77007632);
        // Skipping needs the combined flags masked with 19 to equal 18. With isOn unchanged (2)
        // and changed of 16 this gives 18, so the group is skipped if the composer allows it. A
        // changed isOn gives 4|16 = 20, masked to 16, so the body runs.
        if ((((composer.changed(isOn) ? 4 : 2) | changed) & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The seven fonts run from light to black weight and go into one FontList that the
            // text appearance below uses.
            Font[] fonts = {ResourceFonts.font(2131296259, FontWeights.LIGHT), ResourceFonts.font(2131296261, FontWeights.NORMAL),
                    ResourceFonts.font(2131296260, FontWeights.MEDIUM), ResourceFonts.font(2131296262, FontWeights.SEMI_BOLD),
                    ResourceFonts.font(2131296257, FontWeights.BOLD), ResourceFonts.font(2131296258, FontWeights.EXTRA_BOLD),
                    ResourceFonts.font(2131296256, FontWeights.BLACK)};
            FontList fontList = new FontList(CollectionUtils.toList(fonts));
            TextAppearance textAppearance = new TextAppearance(0L, 0L, null, fontList, 0L, null, 0, 0, 0L, 16777183);
            TypographySet typography = new TypographySet(textAppearance, 32255);
            new TextAppearance(0L, 0L, null, fontList, 0L, null, 0, 0, 0L, 16777183);
            w_2.c(1728053247);
            w_2.c(1711276032);
            w_2.d(4292467161L);
            w_2.d(4279835683L);
            w_2.d(4278255508L);
            ItemWithPayload switchOnColors = new ItemWithPayload(w_2.d(4294967295L), w_2.c(872415231), w_2.c(1308622847), w_2.d(2164260863L), w_2.d(2583691263L), w_2.d(4278190080L), w_2.d(2566914048L), w_2.d(3003121664L), w_2.d(4289572269L), w_2.d(4286414205L), w_2.d(4284572001L), w_2.d(4283321934L), w_2.d(4281479730L), w_2.d(4280428080L), w_2.d(4283637981L), w_2.d(4292345856L), w_2.d(4278815031L), 0L, -4194304);
            w_2.c(1728053247);
            w_2.c(1711276032);
            w_2.d(4292467161L);
            w_2.d(4279835683L);
            w_2.d(4278255508L);
            ItemWithPayload switchOffColors = new ItemWithPayload(w_2.d(4294967295L), w_2.c(872415231), w_2.c(1308622847), w_2.d(2164260863L), w_2.d(2583691263L), w_2.d(4278190080L), w_2.d(2566914048L), w_2.d(3003121664L), w_2.d(4289572269L), w_2.d(4286414205L), w_2.d(4284572001L), w_2.d(4283321934L), w_2.d(4281479730L), w_2.d(4280428080L), w_2.d(4294930041L), w_2.d(4292345856L), w_2.d(4278815031L), w_2.d(4294930041L), -8388608);
            Boolean switchState = isOn;
            LocalValue switchStateValue = LocalSwitchState.provides(switchState);
            // The on and off color sets differ only in their fifteenth and eighteenth values and
            // the closing int, so the flag changes just those entries.
            ItemWithPayload colors = isOn ? switchOnColors : switchOffColors;
            ComposeEffects.provideLocals(new LocalValue[]{switchStateValue, LocalThemeColors.provides(colors)}, ComposableLambdas.composableLambda(1566552016, new ThemedContent(10, typography, content), composer), composer, 56);
        }
        // When a record comes back, its updateScope is set to a ThemeSwitchRestart holding this
        // call's isOn, content and changed.
        ScopeUpdateRecord scopeUpdateRecord = composer.endRestartGroup();
        if (scopeUpdateRecord != null) {
            scopeUpdateRecord.updateScope = new ThemeSwitchRestart(isOn, content, changed, 1);
        }
    }
}
