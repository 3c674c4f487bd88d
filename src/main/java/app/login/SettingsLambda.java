package app.login;

import actions.LoginAction;

import app.account.GlobalViewModel;

import app.account.AccountViewModel;

import app.login2.NavLocals;

import app.carousel2.ConsentAction;

import buttons.ContentTypeButtonKt;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;


import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.ui.Modifier;

import app.nav.HostController;

/**
 * Draws the login or logout button for the settings screen; the callback captures every field plus
 * the nav controller and title.
 */
public final class SettingsLambda implements Function2 {
    public final AccountViewModel accountViewModel;
    public final boolean enabled;
    public final GlobalViewModel globalViewModel;
    public final CoroutineScope scope;

    public SettingsLambda(boolean z, GlobalViewModel globalViewModel, CoroutineScope coroutineScope, AccountViewModel accountViewModel) {
        this.enabled = z;
        this.globalViewModel = globalViewModel;
        this.scope = coroutineScope;
        this.accountViewModel = accountViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            HostController hostController = (HostController) composer.consume(NavLocals.LOCAL_NAV_CONTROLLER);
            String title = StringResources_androidKt.stringResource(2132017877, composer, 0);
            Modifier.Companion modifier = Modifier.Companion;
            ConsentAction consentAction = ConsentAction.settings;
            boolean z = this.enabled;
            // The label resource depends on enabled, so the button text follows the login state.
            int i = 2132017881;
            if (z) {
                i = 2132017882;
            }
            String v = StringResources_androidKt.stringResource(i, composer, 0);
            composer.startReplaceGroup(-1224400529);
            GlobalViewModel globalViewModel = this.globalViewModel;
            // Non-short-circuit | makes every changed check run on each composition, keeping the
            // composer's records in the same order; with || later checks would be skipped.
            boolean changed = composer.changed(this.enabled) | composer.changedInstance(globalViewModel) | composer.changedInstance(hostController) | composer.changed(title) | composer.changedInstance(this.scope) | composer.changedInstance(this.accountViewModel);
            Object obj3 = composer.rememberedValue();
            // The callback is rebuilt only when one of the six inputs changed or nothing is
            // remembered yet.
            if (changed || obj3 == Composer.Companion.getEmpty()) {
                obj3 = new LoginAction(this.enabled, this.globalViewModel, hostController, title, this.scope, this.accountViewModel);
                composer.updateRememberedValue(obj3);
            }
            Function0 function0 = (Function0) obj3;
            composer.endReplaceGroup();
            ContentTypeButtonKt.ContentTypeButton(modifier, consentAction, v, function0, composer, 54, 0);
        }
        return Unit.INSTANCE;
    }
}
