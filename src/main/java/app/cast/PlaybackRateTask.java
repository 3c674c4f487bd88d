/*
 * Carries a rate to CastPlayer.setPlaybackRate, so the change can be posted as a Runnable and
 * applied later on the thread that runs it.
 */
package app.cast;

public final class PlaybackRateTask implements Runnable {
    public final CastPlayer controller;
    public final float rate;

    public PlaybackRateTask(final CastPlayer castPlayer, final float rate) {
        this.controller = castPlayer;
        this.rate = rate;
    }

    @Override
    public final void run() {
        CastPlayer.setPlaybackRate(this.controller, this.rate);
    }
}
