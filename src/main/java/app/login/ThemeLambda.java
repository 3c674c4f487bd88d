/*
 * Two shared composable bodies selected by kind: INSTANCE_0 backs FontDefaults.defaultFont and
 * INSTANCE_1 backs ColorDefaults.defaultColors. Kind 0 renders a settings button whose click runs
 * a DispatchingLambda bound to the global view model taken from the composition. Any other kind
 * only performs the skip check and renders nothing.
 */
package app.login;

import app.dispatch.DispatchingLambda;

import app.account.GlobalViewModel;

import app.account.ViewModelBundle;

import app.account.ImageLoaders;

import app.carousel2.ConsentAction;

import app.core.ComposeResources;

import app.vast.parser.VastParserUtils;

import androidx.compose.runtime.Composer;


import androidx.compose.ui.Modifier;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class ThemeLambda implements Function2 {
    public static final ThemeLambda INSTANCE_0 = new ThemeLambda(0);
    public static final ThemeLambda INSTANCE_1 = new ThemeLambda(1);
    public final int kind;

    public ThemeLambda(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.kind) {
            case 0:
                // When the low two bits equal 2 and the composer is skipping, the group is
                // skipped; with flags 3 the button is rendered.
                if ((((Number) obj2).intValue() & 3) == 2) {

                    if (composer.getSkipping()) {
                        composer.skipToGroupEnd();
                        break;
                    }
                }

                // consume reads the ViewModelBundle provided through ImageLoaders.LOADER, and the
                // global view model is taken from it.
                ViewModelBundle bundle = (ViewModelBundle) composer.consume(ImageLoaders.LOADER);

                GlobalViewModel globalViewModel = bundle.getGlobalViewModel();
                Modifier.Companion modifier = Modifier.Companion;
                ConsentAction consentAction = ConsentAction.settings;
                String title = ComposeResources.stringResource(2132017883, composer);
                composer.startReplaceGroup(5004770);
                // The click lambda is remembered with the global view model instance as its only
                // key, so it is recreated only when that instance changes or the slot is empty.
                boolean changed = composer.changedInstance(globalViewModel);
                Object obj3 = composer.rememberedValue();
                if (changed || obj3 == Composer.Companion.getEmpty()) {
                    obj3 = new DispatchingLambda(17, globalViewModel);
                    composer.updateRememberedValue(obj3);
                }
                Function0 function0 = (Function0) obj3;
                composer.endReplaceGroup();
                VastParserUtils.ContentTypeButton(modifier, consentAction, title, function0, composer, 54, 0);
                break;
            default:
                // Other kinds emit nothing either way; this branch only ends the group early when
                // skipping.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
