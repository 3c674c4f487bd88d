/*
 * Thumbnail track that pairs a thumbnail list with a resolution and returns that list without
 * copying it.
 */
package player.media

import app.media2.Resolution
import app.thumbnail2.Thumbnail

/**
 * 적응형 스트리밍용 썸네일 트랙
 */
data class AdaptiveThumbnailTrack(val thumbnails: ArrayList<Thumbnail>, val resolution: Resolution) :
    ThumbnailTrack() {

    override fun getThumbnails(): List<Thumbnail> = this.thumbnails
}
