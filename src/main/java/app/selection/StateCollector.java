/*
 * Flow collector whose kind chooses one of four reactions for a PlaybackSession. Kinds 0 and 1
 * turn a new audio or video quality into a change event that carries the previous value, then
 * store the new value on the session. Kinds 2 and 3 use the emitted string only as a trigger: they
 * read the player's current audio or video format and publish a quality action when a format
 * exists. Every branch returns Unit without suspending.
 */
package app.selection;

import androidx.media3.common.Format;

import androidx.media3.exoplayer.ExoPlayer;
import app.playback.SetPlaybackAudioQuality;
import app.playback.SetPlaybackVideoQuality;
import app.playback.events.VideoPlaybackQualityChanged;
import app.playback.events.AudioQualityChanged;

import audio.AudioQuality;

import media.quality.VideoQuality;

import kotlinx.coroutines.flow.FlowCollector;


import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class StateCollector implements FlowCollector {
    public final int kind;
    public final PlaybackSession session;

    public StateCollector(PlaybackSession playbackSession, int kind) {
        this.kind = kind;
        this.session = playbackSession;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                AudioQuality configuration = (AudioQuality) obj;
                PlaybackSession playbackSession = this.session;
                EventDispatcher eventDispatcher = playbackSession.store;
                // The event is built before the field is updated, so it carries both the old and
                // the new quality. The first emission has a null old value.
                AudioQualityChanged event = new AudioQualityChanged(playbackSession.videoConfig, configuration);
                eventDispatcher.dispatchEvent(event);
                // Stored after dispatch so that the next emission is compared against this value.
                playbackSession.videoConfig = configuration;
                return unit;
            case 1:
                VideoQuality configuration2 = (VideoQuality) obj;
                PlaybackSession playbackSession2 = this.session;
                EventDispatcher eventDispatcher2 = playbackSession2.store;
                // Same order as the audio branch: the event takes the stored previous
                // VideoQuality, and the field is replaced after dispatch.
                VideoPlaybackQualityChanged event2 = new VideoPlaybackQualityChanged(playbackSession2.audioConfig, configuration2);
                eventDispatcher2.dispatchEvent(event2);
                playbackSession2.audioConfig = configuration2;
                return unit;
            case 2:
                // The emission only triggers a fresh read of the format from the player.
                String str = (String) obj;
                PlaybackSession playbackSession3 = this.session;
                ExoPlayer playerHolder = playbackSession3.player.player;
                // The player's getter checks the calling thread before the format is read.
                Format audioFormat = playerHolder.getAudioFormat();
                // No action is published when the player reports no audio format.
                if (audioFormat != null) {
                    playbackSession3.bus.dispatch(new SetPlaybackAudioQuality(TrackPublishingKt.audioQualityOf(audioFormat, PlaybackSession.resolveConfig(playbackSession3))));
                }
                return unit;
            default:
                String str2 = (String) obj;
                PlaybackSession playbackSession4 = this.session;
                ExoPlayer playerHolder2 = playbackSession4.player.player;
                Format videoFormat = playerHolder2.getVideoFormat();
                if (videoFormat != null) {
                    // Same as kind 2, using the video format and the video quality action.
                    playbackSession4.bus.dispatch(new SetPlaybackVideoQuality(TrackPublishingKt.videoQualityOf(videoFormat, PlaybackSession.resolveConfig(playbackSession4))));
                }
                return unit;
        }
    }
}
