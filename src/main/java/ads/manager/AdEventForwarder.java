/*
 * Relays player playback callbacks into a shared AdStateTracker, holding the tracker's lock while
 * reading and changing its active count and phase. Quartile and end events are dropped unless the
 * tracker has an active ad. A playing event starts tracking only when a player is set and the
 * phase is None. AdEvents is notified after the lock is released.
 */
package ads.manager;

import ads.model.AdQuartile;
import ads.player.AdItem;
import ads.player.PlaybackListener;
import source.config.SourceConfig;
import tracking.AdStateTracker;

/**
 * Forwards player playback callbacks to the ad state tracker.
 */
public final class AdEventForwarder implements PlaybackListener {

  public AdItem player;
  public final AdStateTracker state;
  public final AdEvents adEvents;

  public AdEventForwarder(AdEvents adEvents, AdStateTracker state) {
    this.adEvents = adEvents;
    this.state = state;
  }

  @Override
  public final void onQuartile(AdQuartile quartile) {
    AdStateTracker stateTracker = this.state;
    synchronized (stateTracker) {
      // Zero active ads means no tracking is under way, so the quartile is ignored.
      if (stateTracker.activeCount != 0) {
        stateTracker.onQuartile(quartile);
      }
    }
  }

  @Override
  public final void onPlaying(double positionMs) {
    AdItem player = this.player;
    if (player == null) {
      return;
    }
    AdStateTracker stateTracker = this.state;
    synchronized (stateTracker) {
      if ((AdPhase) stateTracker.phase != AdPhase.None) {
        return;
      }
      stateTracker.activeCount++;
      stateTracker.begin(positionMs, -1.0d, player);
    }
    // This is set outside the lock, and only on the path where tracking was begun.
    this.adEvents.progressStarted = true;
  }

  @Override
  public final void onEnded() {
    AdStateTracker stateTracker = this.state;
    AdItem player = this.player;
    synchronized (stateTracker) {
      if (stateTracker.activeCount == 0) {
        return;
      }
      stateTracker.finish(player);
    }
    this.adEvents.onAdEnded();
  }

  @Override
  public final void onSourceChange(SourceConfig error) {
    if (error == null) {
      throw new NullPointerException("error");
    }
    AdItem player = this.player;
    if (player != null) {
      player.adError = error;
    }
  }
}
