package app.playback

/**
 * List of loaded subtitle tracks changed
 *
 * @property sourceId Unique ID of the media item player this event is targeting
 * @property tracks List of tracks
 */
data class SetSideLoadedSubtitleTracks(
    override val sourceId: String,
    val tracks: ArrayList<*>
) : NamedPlayerEvent()
