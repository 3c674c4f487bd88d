/*
 * Read-only view of playback: position, current media, and whether it is live.
 */
package app.account;

import app.media.Media;

public interface PlaybackSource {
    int getPosition();
    Media getMedia();
    boolean isLive();
}
