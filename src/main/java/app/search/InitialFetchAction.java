/*
 * Runs once in a coroutine to load default content into a search view model that has no results
 * yet. invoke builds a fresh copy bound to the given continuation and runs its body straight away.
 * The body never suspends and always returns Unit.
 */
package app.search;

import app.util5.ComposeHelpersKt;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import app.viewmodel.SearchViewModel;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class InitialFetchAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SearchViewModel viewModel;

    public InitialFetchAction(SearchViewModel pageViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = pageViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each coroutine start gets its own instance, which holds the same view model and the new
        // continuation.
        return new InitialFetchAction(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast, so it must be a CoroutineScope. invokeSuspend runs with
        // Unit as its resume value, and Unit is returned whatever the body does.
        InitialFetchAction initialFetchAction = (InitialFetchAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        initialFetchAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resume value goes to throwIfError before any view model work.
        ComposeHelpersKt.throwIfError(obj);
        SearchViewModel viewModel = this.viewModel;
        // Fetch only when nothing has been loaded yet
        if (viewModel.currentResults() == null) {
            viewModel.loadDefaultContent();
        }
        return Unit.INSTANCE;
    }
}
