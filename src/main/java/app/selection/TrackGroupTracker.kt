package app.selection

import androidx.media3.common.TrackGroup

/**
 * A holder of one track type's formats that TrackSelectionListener (any type but 0) keeps in step
 * with the selected track group of that type.
 */
interface TrackGroupTracker {
    /** The C.TRACK_TYPE_* this holder follows. */
    val index: Int
    var currentTrackGroup: TrackGroup?
    fun updateFormats(group: TrackGroup?)
}
