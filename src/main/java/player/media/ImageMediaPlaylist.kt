package player.media

import app.thumbnail.ImageMediaTrack

/**
 * 이미지 미디어 플레이리스트.
 */
data class ImageMediaPlaylist(
    val baseUri: String,
    val playlists: ArrayList<ImageMediaTrack>,
) : InternalMedia()
