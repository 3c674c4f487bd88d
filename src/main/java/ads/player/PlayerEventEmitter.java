/*
 * Turns playback callbacks into dispatched player events. Seek callbacks are forwarded only after
 * the first playing callback for the current source.
 */
package ads.player;

import app.playback.events.PauseEvent;
import app.playback.events.PlayEvent;
import app.playback.events.PlayRequestEvent;
import app.playback.events.PlayingEvent;
import app.playback.events.SetSpeedAction;
import app.playback.events.TimeChangedEvent;
import dispatch.MainHandlerDispatcher;
import source.config.SourceConfig;

public final class PlayerEventEmitter implements PlaybackListener {
    public final MainHandlerDispatcher eventSink;
    /**
     * Set by onPlaying and cleared by onSourceChange; decides whether onSeek dispatches anything.
     */
    public boolean sendTimeUpdates;

    public PlayerEventEmitter(MainHandlerDispatcher player) {
        this.eventSink = player;
    }

    @Override
    public final void onTimeUpdate(double currentTime, double duration) {
        // The duration is dropped; only the current time goes out.
        eventSink.dispatchEvent(new TimeChangedEvent(currentTime));
    }

    @Override
    public final void onSeek(double time) {
        if (sendTimeUpdates) {
            eventSink.dispatchEvent(new PlayingEvent(time));
        }
    }

    @Override
    public final void onPlaying(double time) {
        eventSink.dispatchEvent(new PlayEvent(time));
        // Set after the event is dispatched, so seeks that follow the first playing callback are
        // forwarded.
        sendTimeUpdates = true;
    }

    @Override
    public final void onPlay() {
        eventSink.dispatchEvent(new PlayRequestEvent());
    }

    @Override
    public final void onPause() {
        eventSink.dispatchEvent(new PauseEvent());
    }

    @Override
    public final void onBuffer(double e) {
        // The buffer value is passed to SetSpeedAction unchanged.
        eventSink.dispatchEvent(new SetSpeedAction(e));
    }

    @Override
    public final void onSourceChange(SourceConfig source) {
        // A new source stops seek forwarding until the next onPlaying.
        sendTimeUpdates = false;
    }
}
