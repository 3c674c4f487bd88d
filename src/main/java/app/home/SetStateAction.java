/*
 * Parameterless callback that writes value into valueHolder, then writes stateSetter into
 * flagHolder, and returns hg.A_2.a.
 */
package app.home;

import f0.a0_2;

import values.ValueProvider;

public final class SetStateAction implements ug.a {
    public final int kind;
    public final ValueProvider value;
    public final w0.r_2 stateSetter;
    public final a0_2 valueHolder;
    public final a0_2 flagHolder;

    /**
     * The holders are not checked, so a null valueHolder or flagHolder throws NullPointerException
     * on invoke.
     */
    public SetStateAction(ValueProvider value, w0.r_2 stateSetter, a0_2 valueHolder, a0_2 flagHolder, int kind){
        this.kind = kind;
        this.value = value;
        this.stateSetter = stateSetter;
        this.valueHolder = valueHolder;
        this.flagHolder = flagHolder;
    }

    @Override
    public final Object invoke() {
        // Kind does not change the outcome, because both branches make the same two writes in the
        // same order.
        switch (kind){
            case 0:
                valueHolder.setValue(value);
                flagHolder.setValue(stateSetter);
                break;
            default:
                valueHolder.setValue(value);
                flagHolder.setValue(stateSetter);
        }
        return hg.A_2.a;
    }
}
