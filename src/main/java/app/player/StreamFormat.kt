package app.player

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The kind of stream a source URL serves, in the order sources are picked. */
@Parcelize
enum class StreamFormat : Parcelable {
    Dash,
    Hls,
    Smooth,
    Progressive,
}
