/*
 * Marks an ad break as active or inactive in the player store and pauses or resumes playback
 * around it.
 */
package ads.player;

import dispatch.MainHandlerDispatcher;
import app.playback.PlaybackSelectors;
import app.playback.PlayerStore;
import app.playback.SetActiveAdBreak;
import app.playback2.PlayState;

public final class AdTrackingController {
    public final PlayerStore adTracker;
    public final MainHandlerDispatcher adPlayer;

    public AdTrackingController(PlayerStore adTracker, MainHandlerDispatcher adPlayer) {
        this.adTracker = adTracker;
        this.adPlayer = adPlayer;
    }

    public final void trackStart() {
        // The flag is set before pausing here and cleared before resuming in trackEnd.
        this.adTracker.dispatch(new SetActiveAdBreak(true));
        PlaybackSelectors.dispatchPause(this.adTracker, this.adPlayer, false);
    }

    public final void trackEnd() {
        this.adTracker.dispatch(new SetActiveAdBreak(false));
        // When the phase is already Finished, playback is left stopped instead of being started
        // again.
        if (this.adTracker.getSnapshot().phaseState.state.getValue() == PlayState.Finished) {
            return;
        }
        PlaybackSelectors.dispatchPlay(this.adTracker, this.adPlayer);
    }
}
