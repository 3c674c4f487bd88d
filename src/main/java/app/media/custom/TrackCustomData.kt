package app.media.custom

/**
 * The custom data a track's formats carry (media3 Format.customData): the id of the group
 * (HLS GROUP-ID / DASH adaptation set) the format belongs to. TrackPublisher reads it into the
 * published audio and subtitle tracks.
 */
data class TrackCustomData(val groupId: String?)
