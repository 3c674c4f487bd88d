/*
 * Contract for a player that runs an ad break as a suspending call, reports progress and play
 * state, and can pause, resume and reset; the start and end hooks do nothing by default.
 */
package ads;

import kotlin.coroutines.Continuation;

public interface AdPlayer {
    public Double getAdProgress();

    public boolean isAdPlaying();

    public void pause();

    public Object runAdBreak(AdBreakContext context, Continuation<? super AdBreakPlaybackResult> continuation);

    default public void onAdBreakStart(AdBreakContext ctx) {
    }

    default public void onAdsEnded() {
    }

    public void reset();

    public void resume();
}
