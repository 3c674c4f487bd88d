/*
 * Callback that decides an ErrorResolution for an ExoPlayer playback error, given two exceptions
 * and a PlaybackInfo; onReset does nothing by default.
 */
package app.player2;

import app.error.ErrorResolution;
import app.media.PlaybackInfo;

import androidx.media3.exoplayer.ExoPlaybackException;

public interface PlaybackErrorListener {
    ErrorResolution handleError(ExoPlaybackException exoPlaybackException, ExoPlaybackException exoPlaybackException2, PlaybackInfo playbackInfo);

    default void onReset() {
    }
}
