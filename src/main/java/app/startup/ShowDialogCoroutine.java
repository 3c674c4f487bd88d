package app.startup;

import androidx.navigation.NavOptions;

import app.util5.LayoutHelper;

import com.velnemex.ethanol.tv.ui.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class ShowDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    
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
        ResultKt.throwOnFailure(result);
        final MainActivity this$0 = this.this$0;
        // The nav controller and language code are read when this runs, not when the coroutine is
        // created. The activity must still hold a controller at that point. Popping up to the
        // graph (id 0) leaves home as the only page, the start route included.
        LayoutHelper.navigateSafely(this$0.getNavController(), MainActivity.findSelectedLanguageCode(this$0), new NavOptions.Builder().setPopUpTo(0, false, false).build());
        return Unit.INSTANCE;
    }
}
