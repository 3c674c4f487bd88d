/*
 * Wraps a no-argument action so that calling the wrapper calls that action once and returns Unit.
 */
package app.carousel2;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class DelegatingActionLambda implements Function0 {
    public final int mode;
    public final Function0 action;

    public DelegatingActionLambda(Function0 action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // All three branches, including any mode other than 0 or 1, run the same action once, so
        // mode does not change what happens.
        switch (mode) {
            case 0:
                this.action.invoke();
                return Unit.INSTANCE;
            case 1:
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
