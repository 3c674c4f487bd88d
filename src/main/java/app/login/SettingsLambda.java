package app.login;

import actions.LoginAction;

import app.account.GlobalViewModel;

import app.account.AccountViewModel;

import app.login2.NavLocals;

import app.carousel2.ConsentAction;

import app.vast.parser.VastParserUtils;

import app.core.ComposeResources;

import compose.Composer;

import compose.EmptyComposerValue;

import base.Unit;

import functions.CoroutineContinuation;

import functions.Function0;

import scopes.CoroutineScope;

import ui.ModifierCompanion;

import app.nav.HostController;

/**
 * Draws the login or logout button for the settings screen; the callback captures every field plus
 * the nav controller and title.
 */
public final class SettingsLambda implements CoroutineContinuation {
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
            String title = ComposeResources.stringResource(2132017877, composer);
            ModifierCompanion modifier = ModifierCompanion.INSTANCE;
            ConsentAction consentAction = ConsentAction.settings;
            boolean z = this.enabled;
            // The label resource depends on enabled, so the button text follows the login state.
            int i = 2132017881;
            if (z) {
                i = 2132017882;
            }
            String v = ComposeResources.stringResource(i, composer);
            composer.startReplaceGroup(-1224400529);
            GlobalViewModel globalViewModel = this.globalViewModel;
            // Non-short-circuit | makes every changed check run on each composition, keeping the
            // composer's records in the same order; with || later checks would be skipped.
            boolean changed = composer.changed(this.enabled) | composer.changedInstance(globalViewModel) | composer.changedInstance(hostController) | composer.changedValue(title) | composer.changedInstance(this.scope) | composer.changedInstance(this.accountViewModel);
            Object obj3 = composer.rememberedValue();
            // The callback is rebuilt only when one of the six inputs changed or nothing is
            // remembered yet.
            if (changed || obj3 == EmptyComposerValue.EMPTY) {
                obj3 = new LoginAction(this.enabled, this.globalViewModel, hostController, title, this.scope, this.accountViewModel);
                composer.updateRememberedValue(obj3);
            }
            Function0 function0 = (Function0) obj3;
            composer.endReplaceGroup(false);
            VastParserUtils.ContentTypeButton(modifier, consentAction, v, function0, composer, 54, 0);
        }
        return Unit.INSTANCE;
    }
}
