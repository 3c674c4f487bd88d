package source.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The kind of stream a source URL serves, in the order sources are picked. */
@Parcelize
enum class SourceItem : Parcelable {
    Dash,
    Hls,
    Smooth,
    Progressive,
}
