/*
 * Coroutine body that either prepares or runs a pending carousel action held in result, depending
 * on the image-state source. A Hidden source stores an action for the pager in result. Any other
 * source executes the stored action, if there is one, and then sets result to null, so a later
 * call does not run it again unless it is stored anew.
 */
package app.banner;

import app.account.Hidden;
import app.account.ImageState;
import app.input.Action;
import app.input.CarouselPageHandle;
import app.input.CyclicCounter;
import app.input.NoOpAction;
import kotlin.ResultKt;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PagerStateEffect extends SuspendLambda
        implements Function2<Object, Object, Object> {

    public final ImageState source;
    public final CyclicCounter pager;
    public final MutableState result;

    public PagerStateEffect(ImageState source, CyclicCounter pager,
                            MutableState result, Continuation continuation) {
        super(2, continuation);
        this.source = source;
        this.pager = pager;
        this.result = result;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new PagerStateEffect(source, pager, result, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((PagerStateEffect) create((CoroutineScope) scope, (Continuation) completion))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Action action;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        // throwOnFailure rethrows the exception carried by a failed Result before any state is
        // touched.
        ResultKt.throwOnFailure(result);

        if (this.source instanceof Hidden) {
            int index = this.pager.cycle.getIntValue();
            int current = this.pager.cycle.getIntValue();
            MutableState state = this.result;
            // When the two reads of the counter match, result gets a CarouselPageHandle wrapping
            // the pager. A differing pair stores NoOpAction.
            state.setValue(current != index ? NoOpAction.INSTANCE : new CarouselPageHandle(this.pager));
        } else {
            action = (Action) this.result.getValue();
            if (action != null) {
                // result is cleared only after execute returns, so an action that throws leaves
                // result still set.
                action.execute();
            }
            this.result.setValue(null);
        }

        return Unit.INSTANCE;
    }
}
