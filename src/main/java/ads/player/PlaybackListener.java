/*
 * Playback callbacks with empty default bodies, so an implementer overrides only the events it
 * handles. Times, durations and buffer progress all arrive as doubles, and source changes arrive
 * as a SourceConfig.
 */
package ads.player;

import ads.model.AdQuartile;
import source.config.SourceConfig;

public interface PlaybackListener {
    default void onTimeUpdate(double currentTime, double duration) {}

    default void onEnded() {}

    default void onQuartile(AdQuartile quartile) {}

    default void onSeeking(double time) {}

    default void onBuffer(double progress) {}

    default void onPlaying(double time) {}

    default void onSourceChange(SourceConfig source) {}

    default void onSeek(double time) {}

    default void onPlay() {}

    default void onPause() {}

    default void onStalled() {}

    default void onStopped() {}

    default void onSourceUnloaded() {}
}
