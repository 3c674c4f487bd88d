package vr

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

/**
 * VR settings of one source. A null content type is kept as it is (the renderer treats it as
 * Single).
 */
data class VrConfig @JvmOverloads constructor(
    val vrContentType: VrContentType? = VrContentType.None,
    val isStereo: Boolean = false,
    val startPosition: Double = 0.0,
    val viewingDirectionChangeEventInterval: Double = 0.25,
    val viewingDirectionChangeThreshold: Double = 5.0,
    val viewingWindow: VrViewingWindowConfig = VrViewingWindowConfig(),
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The content type goes through writeParcelable, the viewing window inline; the reader must
     * follow this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(vrContentType, flags)
        dest.writeInt(if (isStereo) 1 else 0)
        dest.writeDouble(startPosition)
        dest.writeDouble(viewingDirectionChangeEventInterval)
        dest.writeDouble(viewingDirectionChangeThreshold)
        viewingWindow.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VrConfig> = object : Parcelable.Creator<VrConfig> {
            // Reads the fields in the order writeToParcel writes them.
            override fun createFromParcel(source: Parcel): VrConfig {
                val loader = VrContentType::class.java.classLoader
                val contentType = if (Build.VERSION.SDK_INT >= 33) {
                    source.readParcelable(loader, VrContentType::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    source.readParcelable<VrContentType>(loader)
                }
                return VrConfig(
                    contentType,
                    source.readInt() != 0,
                    source.readDouble(),
                    source.readDouble(),
                    source.readDouble(),
                    VrViewingWindowConfig.CREATOR.createFromParcel(source),
                )
            }

            override fun newArray(size: Int): Array<VrConfig?> = arrayOfNulls(size)
        }
    }
}
