package app.banner;

import app.account.Hidden;
import app.account.ImageState;
import app.input.Action;
import app.input.CarouselPageHandle;
import app.input.CyclicCounter;
import app.input.NoOpAction;
import app.util5.ComposeHelpersKt;
import f0.MutableState;
import hg.Unit;
import lg.Continuation;
import mg.CoroutineSingletons;
import Nh.CoroutineScope;
import ng.SuspendLambda;
import ug.Function2;

/**
 * Coroutine effect driven by source. When it is Hidden, it stores a page handle for the pager.
 * Otherwise it runs any pending action and clears it.
 */
public final class PagerStateEffect extends SuspendLambda
        implements Function2 {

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

        ComposeHelpersKt.throwIfError(result);

        if (this.source instanceof Hidden) {
            int index = this.pager.cycle.e();
            int current = this.pager.cycle.e();
            MutableState state = this.result;
            state.setValue(current != index ? NoOpAction.INSTANCE : new CarouselPageHandle(this.pager));
        } else {
            // The action is cleared right after it runs, so a stored action executes at most once.
            // A null value is skipped, but null is still written back.
            action = (Action) this.result.getValue();
            if (action != null) {
                action.execute();
            }
            this.result.setValue(null);
        }

        return Unit.INSTANCE;
    }
}
