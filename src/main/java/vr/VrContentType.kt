package vr

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How the picture of a VR source is laid out: flat (None), two images side by side, one image, or
 * two images one above the other. The JSON names are those of the enum serializer the app builds
 * for it (ServiceFactory mode 3), in this order.
 */
@Parcelize
@Serializable
enum class VrContentType : Parcelable {
    @SerialName("none")
    None,

    @SerialName("sbs")
    SplitLeftRight,

    @SerialName("single")
    Single,

    @SerialName("tab")
    SplitTopBottom,
}
