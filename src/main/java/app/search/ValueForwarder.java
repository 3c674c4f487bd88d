/*
 * Copies the page view model's current config key into the preview view model as its URL, passing
 * true as the second argument to setUrl. invoke creates a fresh instance bound to the given
 * continuation and runs the body straight away. The body never suspends and returns Unit.
 */
package app.search;

import app.account.PreviewViewModel;
import app.util5.ComposeHelpersKt;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.Continuation;

import page.PageViewModel;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ValueForwarder extends ContinuationImpl implements CoroutineContinuation {
    public final PageViewModel viewModel;
    public final PreviewViewModel listener;

    public ValueForwarder(PageViewModel pageViewModel, PreviewViewModel previewViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = pageViewModel;
        this.listener = previewViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a new instance holding the same two view models and the supplied
        // continuation.
        return new ValueForwarder(this.viewModel, this.listener, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is only cast, so it must be a CoroutineScope. invokeSuspend is called
        // with Unit, and Unit is returned regardless.
        ValueForwarder valueForwarder = (ValueForwarder) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        valueForwarder.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ComposeHelpersKt.throwIfError(obj);
        // configKey's current value is read at the moment of the call and must be a String or
        // null, or the cast throws.
        String str = (String) this.viewModel.configKey.getValue();
        this.listener.setUrl(str, true);
        return Unit.INSTANCE;
    }
}
