/*
 * Sealed view of a source window; DurationProcessor reads its duration as milliseconds.
 */
package app.ads.flow

sealed interface MediaItem {

    val source: EventMarker?

    val endTime: Long?

    val startTime: Long

    val isLive: Boolean

    val position: Long

    val duration: Long

    val bufferedPosition: Long
}
