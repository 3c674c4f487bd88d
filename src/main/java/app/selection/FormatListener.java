package app.selection;

import quality.CallArguments;

import app.playback.SetPlaybackAudioQuality;
import app.playback.SetPlaybackVideoQuality;
import app.ui.screen.Flags;

import mapping.QualityMapper;

import analytics.EventTime;
import analytics.FormatChangeListener;

/**
 * Turns player format callbacks into quality actions on the session's store.
 */
public final class FormatListener implements FormatChangeListener {
    public final PlaybackSession session;

    public FormatListener(PlaybackSession context) {
        this.session = context;
    }

    @Override
    public final void onFormatSelected(EventTime eventTime, Flags format) {
        PlaybackSession playbackSession = this.session;
        // Drops events after release and events whose window index is not the current window, so
        // only the current item changes the reported quality.
        if (playbackSession.released || eventTime.windowIndex != eventTime.currentWindowIndex) {
            return;
        }
        // Selected formats map to video quality here; updated formats map to audio quality below.
        playbackSession.bus.dispatch(new SetPlaybackVideoQuality(QualityMapper.toVideoQuality(format, PlaybackSession.resolveConfig(playbackSession))));
    }

    @Override
    public final void onFormatUpdated(EventTime eventTime, Flags format) {
        PlaybackSession playbackSession = this.session;
        if (playbackSession.released || eventTime.windowIndex != eventTime.currentWindowIndex) {
            return;
        }
        playbackSession.bus.dispatch(new SetPlaybackAudioQuality(CallArguments.toAudioQuality(format, PlaybackSession.resolveConfig(playbackSession))));
    }
}
