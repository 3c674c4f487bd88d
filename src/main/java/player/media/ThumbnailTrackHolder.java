/*
 * Mutable holder for the current thumbnail track, null until assigned.
 */
package player.media;

public final class ThumbnailTrackHolder {

    public ThumbnailTrack track;
}
