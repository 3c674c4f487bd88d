/*
 * Coroutine body that, when showInfo is set, shows an informational dialog through
 * GlobalViewModel.showDialog on the given HostController. Title and description both come from
 * fixed string resources, so, unlike the close dialogs, no text depends on view model state. The
 * single button is the close consent action, and dismissal goes to a DismissHandler on the account
 * view model built with 2. invoke copies the captured fields into a new instance via create and
 * runs it, finishing with Unit in one step.
 */
package app.blockage;

import android.content.Context;

import com.velnemex.ethanol.tv.R;

import app.account.AccountViewModel;

import app.account.GlobalViewModel;

import app.banner.DismissHandler;

import app.carousel2.ConsentAction;

import app.nav.HostController;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import java.util.Collections;

public final class ShowBlockageInfoDialog extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean showInfo;
    public final Context context;
    public final GlobalViewModel dialogHelper;
    public final HostController dialogBinding;
    public final AccountViewModel model;

    public ShowBlockageInfoDialog(Context context, Continuation completion, AccountViewModel model, GlobalViewModel dialogHelper, HostController dialogBinding, boolean showInfo) {
        super(2, completion);
        this.showInfo = showInfo;
        this.context = context;
        this.dialogHelper = dialogHelper;
        this.dialogBinding = dialogBinding;
        this.model = model;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        HostController dialogBinding = this.dialogBinding;
        AccountViewModel model = this.model;
        boolean showInfo = this.showInfo;
        return new ShowBlockageInfoDialog(context, completion, model, dialogHelper, dialogBinding, showInfo);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowBlockageInfoDialog) this.create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure handed in as the resume value is rethrown here, before any resource is read.
        ResultKt.throwOnFailure(result);
        // With showInfo false, nothing is shown and the coroutine completes normally.
        if (showInfo) {
            String string = context.getString(R.string.blocage_dialog_titre);
            String string2 = context.getString(R.string.blocage_dialog_description);
            AccountViewModel model = this.model;
            dialogHelper.showDialog(
                    dialogBinding,
                    string,
                    string2,
                    Collections.singletonList(ConsentAction.blocage_dialog_fermer),
                    "button-nonfocus-plus_info",
                    new DismissHandler(model, 2));
        }
        return Unit.INSTANCE;
    }
}
