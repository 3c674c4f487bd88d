/*
 * Defines AUTO, a video quality with id and label auto, every number -1 and a null codec.
 */
package app.player.session;

public interface TrackDefaults extends bridge.JsBridge {
    media.quality.VideoQuality AUTO = new media.quality.VideoQuality("auto", "auto", -1, -1, -1, null, -1.0f, -1, -1);
}
