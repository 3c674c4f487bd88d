/*
 * Groups the player's phase, playback, progress and source-ID state as StateHolders. Four holders
 * come from the caller and may be shared with other state objects; the rest are created here.
 */
package app.playback;

import app.playback2.PlayState;
import app.playback2.StablePlaybackState;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class PlayerSnapshot extends PlayerStateBase {
    public final StateHolder sourceRef;
    public final StateHolder mediaState;
    public final StateHolder<PlayState> phaseState;
    public final StateHolder trackStateRef;
    public final StateHolder playback;
    public final StateHolder timelineRef;
    public final StateHolder<String> sourceState;
    public final StateHolder errorState;
    public final StateHolder<Double> progressState;
    public final StateHolder<Boolean> flagState;
    public final StateHolder decoderRef;
    public final StateHolder<List<String>> playbackState;
    public final StateHolder ownerState;

    /**
     * The fresh holders start at Initial, the stable state, 0.0, false and no source IDs; the
     * others begin null.
     */
    public PlayerSnapshot(StateHolder sourceRef, StateHolder mediaState, StateHolder timelineRef, StateHolder decoderRef) {
        // A snapshot carries no name, so the base gets null.
        super(null);
        // Caller-supplied holders are stored as given, without a null check.
        this.sourceRef = sourceRef;
        this.mediaState = mediaState;
        // Typed as PlayState, the enum that PhaseSwitchMaps maps for switches.
        this.phaseState = new StateHolder<>(PlayState.Initial);
        this.trackStateRef = new StateHolder(null);
        this.playback = new StateHolder(StablePlaybackState.INSTANCE);
        this.timelineRef = timelineRef;
        this.sourceState = new StateHolder<>(null);
        this.errorState = new StateHolder(null);
        this.progressState = new StateHolder<>(0.0d);
        this.flagState = new StateHolder<>(Boolean.FALSE);
        this.decoderRef = decoderRef;
        this.playbackState = new StateHolder<List<String>>(CollectionsKt.emptyList());
        this.ownerState = new StateHolder(null);
    }
}
