package source.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where playback of a source starts: an offset in seconds, counted from the point of the timeline
 * given by startOffsetTimelineReference.
 */
@Parcelize
data class SourceOptions @JvmOverloads constructor(
    val startOffset: Double? = null,
    val startOffsetTimelineReference: SourceType? = null,
) : Parcelable
