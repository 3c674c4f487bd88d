/*
 * Analytics listener that turns decoder input format changes into quality actions on the session's
 * store. Each callback first checks that the session is not released and that the event belongs to
 * the current window. It then converts the format using the config of the source currently
 * selected in the store.
 */
package app.selection;

import androidx.media3.common.Format;

import app.playback.SetPlaybackAudioQuality;
import app.playback.SetPlaybackVideoQuality;
import androidx.media3.exoplayer.DecoderReuseEvaluation;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;

public final class FormatListener implements AnalyticsListener {
    public final PlaybackSession session;

    public FormatListener(PlaybackSession context) {
        this.session = context;
    }

    @Override
    public final void onVideoInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation evaluation) {
        PlaybackSession playbackSession = this.session;
        // Events whose window differs from the current window are dropped, so only the playing
        // item updates the published quality.
        if (playbackSession.released || eventTime.windowIndex != eventTime.currentWindowIndex) {
            return;
        }
        playbackSession.bus.dispatch(new SetPlaybackVideoQuality(TrackPublishingKt.videoQualityOf(format, PlaybackSession.resolveConfig(playbackSession))));
    }

    @Override
    public final void onAudioInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation evaluation) {
        PlaybackSession playbackSession = this.session;
        if (playbackSession.released || eventTime.windowIndex != eventTime.currentWindowIndex) {
            return;
        }
        // Same steps as the video callback, using the audio conversion and the audio action.
        playbackSession.bus.dispatch(new SetPlaybackAudioQuality(TrackPublishingKt.audioQualityOf(format, PlaybackSession.resolveConfig(playbackSession))));
    }
}
