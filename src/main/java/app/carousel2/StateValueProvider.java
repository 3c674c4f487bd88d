/*
 * Supplies a slider value on demand. Kind 0 returns the current content of the state's valueState,
 * and any other kind returns the result of currentValue(). The value is read at each call, not
 * cached.
 */
package app.carousel2;

import slider.SliderState;

import kotlin.jvm.functions.Function0;

public final class StateValueProvider implements Function0 {
    // Selects which slider value is returned.
    public final int kind;
    public final SliderState state;

    public StateValueProvider(SliderState sliderState, int i) {
        this.kind = i;
        state = sliderState;
    }

    @Override // callbacks.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return state.valueState.getValue();
            default:
                return state.currentValue();
        }
    }
}
