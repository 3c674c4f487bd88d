/*
 * Holds one static value, built when the class loads from i_2.NONE and LazyValueInitializer.
 */
package util.lazy;

import app.util5.D_2;
import hg.i_2;

public abstract class LazyValues {
    public static final Object lazyValue = D_2.q(i_2.NONE, LazyValueInitializer.INSTANCE);

}
