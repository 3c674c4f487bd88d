package app.startup;

import app.nav.NavigationOptions;

import app.util5.LayoutHelper;
import app.util5.ComposeHelpersKt;

import com.velnemex.ethanol.tv.ui.MainActivity;

import core.Unit;

import coroutines.Continuation;

import intrinsics.CoroutineSingletons;

import scopes.CoroutineScope;

import continuations.ContinuationImpl;

import functions.CoroutineContinuation;

public final class ShowDialogCoroutine extends ContinuationImpl implements CoroutineContinuation {
    
    public final MainActivity this$0;
    
    public ShowDialogCoroutine(final MainActivity this$0, final Continuation completion) {
        super(2, completion);
        this.this$0 = this$0;
    }
    
    @Override
    public final Continuation create(final Object value, final Continuation completion) {
        return new ShowDialogCoroutine(this.this$0, completion);
    }
    
    @Override
    public final Object invoke(final Object value, final Object value2) {
        return ((ShowDialogCoroutine)this.create((CoroutineScope)value, (Continuation)value2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ComposeHelpersKt.throwIfError(result);
        final MainActivity this$0 = this.this$0;
        // The nav controller and language code are read when this runs, not when the coroutine is
        // created. The activity must still hold a controller at that point.
        LayoutHelper.navigateSafely(this$0.getNavController(), MainActivity.findSelectedLanguageCode(this$0), new NavigationOptions(false, false, 0, false, false, -1, -1, -1, -1), 4);
        return Unit.INSTANCE;
    }
}
