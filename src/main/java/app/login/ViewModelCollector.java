/*
 * A coroutine body that copies the settings view model's current page id into the preview view
 * model, passing null when no page is set. create makes a fresh instance bound to the same two
 * view models, and invoke runs it at once. invokeSuspend has no suspension point, so it finishes
 * in a single step.
 */
package app.login;

import kotlin.ResultKt;

import app.account.PreviewViewModel;

import app.model2.SettingsPage;


import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import settings.SettingsViewModel;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

public final class ViewModelCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PreviewViewModel previewViewModel;
    public final SettingsViewModel viewModel;

    public ViewModelCollector(SettingsViewModel settingsViewModel, PreviewViewModel previewViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = settingsViewModel;
        this.previewViewModel = previewViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ViewModelCollector(this.viewModel, this.previewViewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ViewModelCollector) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String pageId;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the coroutine was resumed with an exception result.
        ResultKt.throwOnFailure(obj);
        SettingsPage settingsPage2 = (SettingsPage) this.viewModel.getPageState().getValue();
        if (settingsPage2 != null) {
            pageId = settingsPage2.getId();
        } else {
            pageId = null;
        }

        // The second argument is always true; a page with id "a" gives setUrl("a", true), and no
        // page gives setUrl(null, true).
        this.previewViewModel.setUrl(pageId, true);
        return Unit.INSTANCE;
    }
}
