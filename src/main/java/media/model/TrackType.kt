package media.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The kind of media a track carries; parcelled along with the track.
 */
@Parcelize
enum class TrackType : Parcelable {
    Audio,
    Thumbnail,
}
