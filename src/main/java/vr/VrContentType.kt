package vr

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How the picture of a VR source is laid out: flat (None), one image, or two images side by side
 * or one above the other.
 */
@Parcelize
@Serializable
@SerialName("com.bitmovin.player.api.vr.VrContentType")
enum class VrContentType : Parcelable {
    None,
    Single,
    SplitLeftRight,
    SplitTopBottom,
}
