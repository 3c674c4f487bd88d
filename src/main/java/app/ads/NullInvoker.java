/*
 * A Function0 with four shared instances, one for each kind from 0 to 3, whose invoke returns null
 * for every kind.
 */
package app.ads;

import kotlin.jvm.functions.Function0;

public final class NullInvoker implements Function0 {
    public static final NullInvoker INSTANCE = new NullInvoker(0);
    public static final NullInvoker SECOND = new NullInvoker(1);
    public static final NullInvoker THIRD = new NullInvoker(2);
    public static final NullInvoker FOURTH = new NullInvoker(3);
    public final int kind;

    public NullInvoker(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        // Each branch returns null, including the default branch reached by kind 3 or any other
        // kind, so callers get null whichever instance they hold.
        switch (this.kind) {
            case 0:
                return null;
            case 1:
                return null;
            case 2:
                return null;
            default:
                return null;
        }
    }
}
