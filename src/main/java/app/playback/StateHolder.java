/*
 * Wraps one MutableStateFlow seeded with the initial value; the flow is its only state and is
 * exposed for direct reads and compare-and-set updates.
 */
package app.playback;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class StateHolder<T> {
    public final MutableStateFlow<T> state;

    public StateHolder(T value) {
        this.state = StateFlowKt.MutableStateFlow(value);
    }
}
