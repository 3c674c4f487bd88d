/*
 * Picks the controller's loader according to the media type and publishes any track it loads.
 */
package player.media

suspend fun InternalMedia.resolveSource(controller: PlaybackController) {
    val track: ThumbnailTrack? = when (this) {
        is WebVtt -> controller.sourceLoader.load(this)
        is ImageMediaPlaylist -> controller.trackLoader.loadTrack(this)
    }

    // A null load leaves the sink's existing track untouched.
    track?.let { thumbnail ->
        controller.sink.track = thumbnail
    }
}
