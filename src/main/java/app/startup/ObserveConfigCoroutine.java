/*
 * Coroutine body that reads MainActivity.initMarker, takes the value of the lazily held SdkConfig
 * and checks that its source is not null, then ends at once with Unit without suspending. create
 * copies the three captured values into a fresh instance for each launch, and invoke builds that
 * copy and runs it.
 */
package app.startup;

import app.state.AnalyticsLogger;

import core.Lazy2;
import core.Unit;

import coroutines.Continuation;

import media.session.ByteArrayPool;

import intrinsics.CoroutineSingletons;

import scopes.CoroutineScope;

import continuations.ContinuationImpl;

import config.SdkConfig;

import com.velnemex.ethanol.tv.ui.MainActivity;

import app.util5.ComposeHelpersKt;

import functions.CoroutineContinuation;

public final class ObserveConfigCoroutine extends ContinuationImpl implements CoroutineContinuation {
    
    public final boolean customPlayerAdOverlayEnabled;
    public final MainActivity this$0;
    public final Lazy2 this$0$1;
    
    public ObserveConfigCoroutine(final boolean customPlayerAdOverlayEnabled, final MainActivity this$0, final Lazy2 this$0$1, final Continuation completion) {
        super(2, completion);
        this.customPlayerAdOverlayEnabled = customPlayerAdOverlayEnabled;
        this.this$0 = this$0;
        this.this$0$1 = this$0$1;
    }
    
    @Override
    public final Continuation create(final Object value, final Continuation completion) {
        return new ObserveConfigCoroutine(this.customPlayerAdOverlayEnabled, this.this$0, this.this$0$1, completion);
    }
    
    @Override
    public final Object invoke(final Object value, final Object value2) {
        // The first argument is cast to CoroutineScope, so any other type throws
        // ClassCastException even though the scope is not kept.
        return ((ObserveConfigCoroutine)this.create((CoroutineScope)value, (Continuation)value2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        // The suspend marker is never returned, because this body completes in one step.
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If throwIfError throws, nothing below runs.
        ComposeHelpersKt.throwIfError(result);
        final int initMarker = MainActivity.initMarker;
        ((SdkConfig)this.this$0$1.getValue()).source.getClass();
        // Reading this static field initializes the AnalyticsLogger class if that has not happened
        // yet; the value itself is discarded.
        final ByteArrayPool instance = AnalyticsLogger.instance;
        return Unit.INSTANCE;
    }
}
