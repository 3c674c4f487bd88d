package app.ads.flow;

import alsania.CastPlayerContract;
import alsania.PlayerSource;

import app.playback.PlayerStore;

import app.playback2.PlayheadPosition;
import app.playback2.SeekRecord;
import app.playback2.RequestType;
import app.playback2.Visibility;

import dispatch.MainHandlerDispatcher;

import app.playback.SetPlayheadMode;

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
        // player must be a PlayerSource; its sourceUid tags the target, so any other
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
                        ((PlayerSource) player).sourceUid,
                        seekMsec == null ? null : (seekMsec < 0.0 ? 0.0 : seekMsec));

        // Seeks by the user are Public, all others Internal.
        Visibility visibility = isByUser ? Visibility.Public : Visibility.Internal;
        RequestType reason = RequestType.Seek;

        SeekRecord record = new SeekRecord(startTimeMs, currentTimeMs, visibility, reason);

        dispatcher.dispatch(new SetPlayheadMode(record));
    }
}
