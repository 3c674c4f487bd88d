package app.ads.flow;

import alsania.CastPlayerContract;
import alsania.PlayerSource;

import app.playback.PlayerStore;

import app.playback2.PlayheadPosition;
import app.playback2.SeekingPlaybackState;
import app.playback2.PlaybackTrigger;
import app.playback2.SeekOrigin;

import dispatch.MainHandlerDispatcher;

import app.playback.SetPlaybackState;

/**
 * Turns seek requests into actions dispatched to the player store.
 */
public final class SeekRequester {

    public final PlayerStore dispatcher;

    /**
     * mainHandlerHolder is only null-checked and never stored.
     */
    public SeekRequester(PlayerStore dispatcher, MainHandlerDispatcher mainHandlerHolder) {
        dispatcher.getClass();
        mainHandlerHolder.getClass();

        this.dispatcher = dispatcher;
    }

    /**
     * Dispatches a seek request; {@code Double.MAX_VALUE} stands for no target position and
     * negative positions are raised to zero.
     */
    public final void postSeek(CastPlayerContract player, double position, boolean isByUser) {
        // player must be a PlayerSource; its source id (sourceUrl) tags the target, so any other
        // implementation fails with ClassCastException below.
        player.getClass();

        Double seekMsec = position != Double.MAX_VALUE ? position : null;

        // The start position pairs the store's current source id with its current position, read
        // through two separate snapshot calls.
        String sourceId = (String) dispatcher.getSnapshot().sourceState.state.getValue();

        PlayheadPosition startTimeMs =
                new PlayheadPosition(
                        sourceId,
                        (Double) dispatcher.getSnapshot().progressState.state.getValue());

        // A request for -250.0 targets 0.0, 1500.0 stays 1500.0, and Double.MAX_VALUE leaves the
        // target position null.
        PlayheadPosition currentTimeMs =
                new PlayheadPosition(
                        ((PlayerSource) player).getSourceUrl(),
                        seekMsec == null ? null : (seekMsec < 0.0 ? 0.0 : seekMsec));

        // Seeks by the user are Public, all others Internal.
        SeekOrigin visibility = isByUser ? SeekOrigin.Public : SeekOrigin.Internal;
        PlaybackTrigger reason = PlaybackTrigger.Seek;

        SeekingPlaybackState record = new SeekingPlaybackState(startTimeMs, currentTimeMs, visibility, reason);

        dispatcher.dispatch(new SetPlaybackState(record));
    }
}
