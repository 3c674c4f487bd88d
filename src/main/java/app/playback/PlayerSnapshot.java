package app.playback;

import app.playback2.PlayState;
import app.playback2.StablePlaybackState;

/**
 * Four holders come from the caller and may be shared with other state; the rest are created fresh
 * for each snapshot.
 */
public final class PlayerSnapshot extends PlayerStateBase {
    public final StateHolder sourceRef;
    public final StateHolder mediaState;
    public final StateHolder flagState;
    public final StateHolder trackStateRef;
    public final StateHolder ownerState;
    public final StateHolder timelineRef;
    public final StateHolder pendingState;
    public final StateHolder errorState;
    public final StateHolder phaseState;
    public final StateHolder progressState;
    public final StateHolder decoderRef;

    /**
     * The fresh holders start at Initial, the stable state, 0.0 and false; the others begin null.
     */
    public PlayerSnapshot(StateHolder sourceRef, StateHolder mediaState, StateHolder timelineRef, StateHolder decoderRef) {
        super(null);
        this.sourceRef = sourceRef;
        this.mediaState = mediaState;
        this.flagState = new StateHolder(PlayState.Initial);
        this.trackStateRef = new StateHolder(null);
        this.ownerState = new StateHolder(StablePlaybackState.INSTANCE);
        this.timelineRef = timelineRef;
        this.pendingState = new StateHolder(null);
        this.errorState = new StateHolder(null);
        this.phaseState = new StateHolder(0.0d);
        this.progressState = new StateHolder(Boolean.FALSE);
        this.decoderRef = decoderRef;
    }
}
