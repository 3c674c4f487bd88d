package dashthumbnail

import app.thumbnail2.Thumbnail

/**
 * Outcome of looking up a thumbnail in a DASH manifest's image adaptation set (PlayerSource.getThumbnail).
 */
sealed class DashThumbnailResult

/** The lookup worked; [thumbnail] is null when the period has no image adaptation set. */
data class Success(val thumbnail: Thumbnail?) : DashThumbnailResult()

/** The lookup failed; [message] becomes the ThumbnailParsingFailed warning. */
data class Failure(val message: String) : DashThumbnailResult()
