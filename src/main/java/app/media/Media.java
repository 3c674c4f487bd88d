package app.media;

/**
 * The media item that a playback source plays (app.account.PlaybackSource.getMedia()). No caller
 * reads a member of it.
 */
public interface Media {
}
