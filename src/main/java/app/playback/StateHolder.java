package app.playback;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Wraps one MutableStateFlow seeded with the value; PlaybackState seeds several with null.
 */
public final class StateHolder {
    public final MutableStateFlow state;

    public StateHolder(Object value) {
        this.state = StateFlowKt.MutableStateFlow(value);
    }
}
