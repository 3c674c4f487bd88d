/*
 * Coroutine body matching ShowBlockageCloseDialog step for step, except that its DismissHandler is
 * built with 3. When showClose is true, it shows a dialog on the HostController with a fixed close
 * title, a message taken from the resource id in the account view model's paging state, and the
 * close consent action as the single button. Otherwise it finishes immediately with Unit. create
 * rebuilds the instance from the stored fields plus the new continuation, and invoke runs that
 * copy.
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

public final class ShowBlockageCloseDialogTwo extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean showClose;
    public final Context context;
    public final GlobalViewModel dialogHelper;
    public final HostController dialogBinding;
    public final AccountViewModel model;

    public ShowBlockageCloseDialogTwo(Context context, Continuation completion, AccountViewModel model, GlobalViewModel dialogHelper, HostController dialogBinding, boolean showClose) {
        super(2, completion);
        this.showClose = showClose;
        this.context = context;
        this.model = model;
        this.dialogHelper = dialogHelper;
        this.dialogBinding = dialogBinding;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        GlobalViewModel dialogHelper = this.dialogHelper;
        HostController dialogBinding = this.dialogBinding;
        boolean showClose = this.showClose;
        return new ShowBlockageCloseDialogTwo(context, completion, model, dialogHelper, dialogBinding, showClose);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowBlockageCloseDialogTwo) this.create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resume value is checked for failure first; a failure propagates and no dialog
        // appears.
        ResultKt.throwOnFailure(result);
        if (this.showClose) {
            String string = context.getString(R.string.blocage_dialog_fermer);
            AccountViewModel viewModel = this.model;
            // The message resource id is read from the paging state on each run rather than
            // captured at construction. getString throws if that id is not a valid string
            // resource.
            dialogHelper.showDialog(
                    dialogBinding,
                    string,
                    context.getString(viewModel.getPagingState().getIntValue()),
                    Collections.singletonList(ConsentAction.blocage_dialog_fermer),
                    "button-nonfocus-plus_info",
                    new DismissHandler(viewModel, 3));
        }
        return Unit.INSTANCE;
    }
}
