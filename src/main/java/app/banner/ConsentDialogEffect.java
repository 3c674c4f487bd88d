/*
 * Coroutine body that shows a consent dialog when the account's liked-update state equals
 * NO_CONSENT, and does nothing for any other value. The title and message come from two string
 * resources of the app context, and the dialog offers a single enable-consent action. Its
 * DismissHandler of kind 0 sets the liked-update state back to null when the presentation is
 * handled. It never suspends and completes in one invokeSuspend call.
 */
package app.banner;

import android.content.Context;
import app.account.AccountViewModel;
import app.account.GlobalViewModel;
import app.account.LikedContentState;
import app.carousel2.ConsentAction;
import app.nav.HostController;
import app.util5.ComposeHelpersKt;
import kotlin.Unit;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ConsentDialogEffect extends SuspendLambda
        implements Function2<Object, Object, Object> {

    public final AccountViewModel state;
    public final GlobalViewModel dialogs;
    public final HostController context;
    public final Context appContext;

    public ConsentDialogEffect(AccountViewModel state, GlobalViewModel dialogs,
                               HostController context, Context appContext,
                               Continuation continuation) {
        super(2, continuation);
        this.state = state;
        this.dialogs = dialogs;
        this.context = context;
        this.appContext = appContext;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new ConsentDialogEffect(state, dialogs, context, appContext, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((ConsentDialogEffect) create((CoroutineScope) scope, (Continuation) completion))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons state0;
        AccountViewModel localState;
        LikedContentState likedContentState;
        String title;
        String message;
        GlobalViewModel localDialogs;
        HostController localContext;

        state0 = CoroutineSingletons.COROUTINE_SUSPENDED;
        ComposeHelpersKt.throwIfError(result);

        localState = this.state;
        // The state is read once per run, so a change after this line neither shows nor withholds
        // a dialog from this run.
        likedContentState = (LikedContentState) localState.getLikedUpdateState().getValue();
        if (likedContentState == LikedContentState.NO_CONSENT) {

            title = this.appContext.getString(2132017838);
            message = this.appContext.getString(2132017837);
            localDialogs = this.dialogs;
            localContext = this.context;
            // singletonList gives a one-element list that cannot be changed.
            List consentActions = java.util.Collections.singletonList(ConsentAction.blocage_dialog_enable_consent);
            // Kind 0 of DismissHandler nulls the liked-update state on every callback, so
            // NO_CONSENT does not stay set once the dialog reports back.
            localDialogs.showDialog(localContext,
                    title, message, consentActions, null,
                    new DismissHandler(localState, 0));
        }
        return Unit.INSTANCE;
    }
}
