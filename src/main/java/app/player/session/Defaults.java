/*
 * Exposes the TrackDefaults AUTO quality as a static default format.
 */
package app.player.session;

public abstract class Defaults {
    public static final media.quality.VideoQuality defaultFormat = TrackDefaults.AUTO;
}
