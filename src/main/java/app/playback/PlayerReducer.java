/*
 * Keeps the player's volume, buffer-threshold and connection settings as StateHolders and applies
 * one PlayerAction at a time through reduce. Each branch writes a holder's flow in a
 * compare-and-set loop that re-reads the value until no concurrent writer got in between. Volumes
 * are clamped to 0–100, the forward target must be above zero, and thresholds are clamped between
 * 0 and getMaxForwardBufferLevel, which is derived from the target. An action type with no branch
 * throws NoWhenBranchMatchedException.
 */
package app.playback;

import connection.ConnectionState;
import app.volume.VolumeState;
import kotlin.NoWhenBranchMatchedException;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.ranges.RangesKt;

public final class PlayerReducer extends PlayerStateBase {
    /**
     * Supplied by the caller; the volume branches cast its value to VolumeState, so it must hold
     * one.
     */
    public final StateHolder localBufferState;
    /**
     * Starts at volume 100, unmuted.
     */
    public final StateHolder remoteBufferState;
    /**
     * Starts at 50.0; getMaxForwardBufferLevel derives the threshold cap from it.
     */
    public final StateHolder forwardBufferTarget;
    public final StateHolder startupThreshold;
    public final StateHolder forwardBufferThreshold;
    public final StateHolder restartThreshold;
    public final StateHolder remoteConnectionState;
    public final StateHolder releaseDecoderState;

    public PlayerReducer(StateHolder stateHolder) {
        super(null);
        this.localBufferState = stateHolder;
        this.remoteBufferState = new StateHolder(new VolumeState(100, false));
        this.forwardBufferTarget = new StateHolder(50.0d);
        this.startupThreshold = new StateHolder(0.0d);
        // Both default thresholds, 2.5 and 5.0, sit below the default cap of 49.5.
        this.forwardBufferThreshold = new StateHolder(2.5d);
        this.restartThreshold = new StateHolder(5.0d);
        this.remoteConnectionState = new StateHolder(ConnectionState.Disconnected);
        Boolean released = Boolean.FALSE;
        // The flow created here is not kept.
        StateFlowKt.MutableStateFlow(released);
        // Starts false; only ReleaseAdBreak writes it, and it sets it to true.
        this.releaseDecoderState = new StateHolder(released);
    }

    public final void reduce(PlayerAction action) {
        if (action instanceof SetLocalVolume) {
            // coerceIn clamps the request: 150 is stored as 100 and -5 as 0.
            int volume = ((SetLocalVolume) action).volume;
            MutableStateFlow flow = this.localBufferState.state;
            Object current;
            // Setting a positive volume while muted also unmutes.
            if (((VolumeState) flow.getValue()).isMuted && volume > 0) {
                // The muted test above is read once, outside the loop; inside, compareAndSet fails
                // and retries if another writer changed the state after it was read, so no
                // concurrent update is lost.
                do {
                    current = flow.getValue();
                } while (!flow.compareAndSet(current, new VolumeState(RangesKt.coerceIn(volume, 0, 100), false)));
            } else {
                // Otherwise the current state is copied with the clamped volume.
                do {
                    current = flow.getValue();
                } while (!flow.compareAndSet(current, VolumeState.copy((VolumeState) current, RangesKt.coerceIn(volume, 0, 100), false, 2)));
            }
        } else if (action instanceof SetRemoteVolume) {
            // Same rules as SetLocalVolume, applied to remoteBufferState.
            int volume = ((SetRemoteVolume) action).volume;
            MutableStateFlow flow = this.remoteBufferState.state;
            Object current;
            if (((VolumeState) flow.getValue()).isMuted && volume > 0) {
                do {
                    current = flow.getValue();
                } while (!flow.compareAndSet(current, new VolumeState(RangesKt.coerceIn(volume, 0, 100), false)));
            } else {
                do {
                    current = flow.getValue();
                } while (!flow.compareAndSet(current, VolumeState.copy((VolumeState) current, RangesKt.coerceIn(volume, 0, 100), false, 2)));
            }
        } else if (action instanceof StartAdBreak) {
            // StartAdBreak and HideAdBreak set and clear the local muted flag; EndAdBreak and
            // ShowAdBreak do the same for the remote state.
            MutableStateFlow flow = this.localBufferState.state;
            Object current;
            do {
                current = flow.getValue();
            } while (!flow.compareAndSet(current, VolumeState.copy((VolumeState) current, 0, true, 1)));
        } else if (action instanceof EndAdBreak) {
            MutableStateFlow flow = this.remoteBufferState.state;
            Object current;
            do {
                current = flow.getValue();
            } while (!flow.compareAndSet(current, VolumeState.copy((VolumeState) current, 0, true, 1)));
        } else if (action instanceof HideAdBreak) {
            MutableStateFlow flow = this.localBufferState.state;
            Object current;
            do {
                current = flow.getValue();
            } while (!flow.compareAndSet(current, VolumeState.copy((VolumeState) current, 0, false, 1)));
        } else if (action instanceof ShowAdBreak) {
            MutableStateFlow flow = this.remoteBufferState.state;
            Object current;
            do {
                current = flow.getValue();
            } while (!flow.compareAndSet(current, VolumeState.copy((VolumeState) current, 0, false, 1)));
        } else if (action instanceof SetForwardBufferTarget) {
            double level = ((SetForwardBufferTarget) action).level;
            // A level of zero or below, or NaN, fails this test and leaves every holder unchanged.
            if (level > 0.0d) {
                MutableStateFlow targetFlow = this.forwardBufferTarget.state;
                Object current;
                do {
                    current = targetFlow.getValue();
                } while (!targetFlow.compareAndSet(current, level));
                // Thresholds above the new cap are lowered and never raised: a target of 3.0 gives
                // a cap of 2.5, so a restart threshold of 5.0 becomes 2.5 while a forward
                // threshold of 2.5 stays.
                MutableStateFlow thresholdFlow = this.forwardBufferThreshold.state;
                if (((Number) thresholdFlow.getValue()).doubleValue() > getMaxForwardBufferLevel()) {
                    do {
                        current = thresholdFlow.getValue();
                    } while (!thresholdFlow.compareAndSet(current, getMaxForwardBufferLevel()));
                }
                MutableStateFlow restartFlow = this.restartThreshold.state;
                if (((Number) restartFlow.getValue()).doubleValue() > getMaxForwardBufferLevel()) {
                    do {
                        current = restartFlow.getValue();
                    } while (!restartFlow.compareAndSet(current, getMaxForwardBufferLevel()));
                }
            }
        } else if (action instanceof SetStartupThreshold) {
            // The request is clamped to between 0 and the cap: with the default target 50.0, 60
            // becomes 49.5 and -1 becomes 0.
            double threshold = ((SetStartupThreshold) action).threshold;
            // The result is written to forwardBufferThreshold, the same holder
            // SetForwardBufferTarget lowers.
            MutableStateFlow flow = this.forwardBufferThreshold.state;
            Object current;
            double maxForwardBufferLevel;
            do {
                current = flow.getValue();
                // The cap is recomputed on each retry, so the clamp uses the target current at
                // that attempt.
                maxForwardBufferLevel = getMaxForwardBufferLevel();
            } while (!flow.compareAndSet(current, RangesKt.coerceIn(threshold, 0.0d, maxForwardBufferLevel)));
        } else if (action instanceof SetRestartThreshold) {
            // Same clamp as SetStartupThreshold, stored in restartThreshold.
            double threshold = ((SetRestartThreshold) action).threshold;
            MutableStateFlow flow = this.restartThreshold.state;
            Object current;
            double maxForwardBufferLevel;
            do {
                current = flow.getValue();
                maxForwardBufferLevel = getMaxForwardBufferLevel();
            } while (!flow.compareAndSet(current, RangesKt.coerceIn(threshold, 0.0d, maxForwardBufferLevel)));
        } else if (action instanceof SetRemoteConnection) {
            // The connection state is stored as given, with no check.
            ConnectionState remoteConnection = ((SetRemoteConnection) action).remoteConnection;
            MutableStateFlow flow = this.remoteConnectionState.state;
            Object current;
            do {
                current = flow.getValue();
            } while (!flow.compareAndSet(current, remoteConnection));
        } else if (!(action instanceof ReleaseAdBreak)) {
            throw new NoWhenBranchMatchedException();
        } else {
            // Repeating the action leaves the flag true.
            MutableStateFlow flow = this.releaseDecoderState.state;
            Object current;
            do {
                current = flow.getValue();
            } while (!flow.compareAndSet(current, Boolean.TRUE));
        }
    }

    /**
     * Target minus 0.5, floored at 0: the default 50.0 gives 49.5, and a target of 0.3 gives 0.0,
     * which pins both thresholds to 0.
     */
    public final double getMaxForwardBufferLevel() {
        double doubleValue = ((Number) this.forwardBufferTarget.state.getValue()).doubleValue() - 0.5d;
        if (doubleValue < 0.0d) {
            return 0.0d;
        }
        return doubleValue;
    }
}
