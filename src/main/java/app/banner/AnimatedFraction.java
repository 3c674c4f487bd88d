package app.banner;

import A.e_2;
import androidx.compose.runtime.State;

/**
 * Reads sizeState on every call, so the current value is always used.
 */
public final class AnimatedFraction implements e_2 {

    public final State sizeState;

    public AnimatedFraction(State sizeState) {
        this.sizeState = sizeState;
    }

    @Override
    public final float a(float width, float factor, float scale) {
        return ((e_2) sizeState.getValue()).a(width, factor, scale);
    }
}
