/*
 * Holds buffering thresholds and a forward duration and carries them through an Android Parcel.
 * writeToParcel writes three doubles and CREATOR reads them back in the same order, so the two
 * must change together.
 */
package app.buffer

import android.os.Parcel
import android.os.Parcelable

data class BufferConfig(
    val audioAndVideo: BufferMediaTypeConfig = BufferMediaTypeConfig(),
    val startupThreshold: Double = 2.5,
    val restartThreshold: Double = 5.0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only forwardDuration is written from audioAndVideo, so its other fields come back as the
     * one-argument BufferMediaTypeConfig constructor sets them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(audioAndVideo.forwardDuration)
        parcel.writeDouble(startupThreshold)
        parcel.writeDouble(restartThreshold)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BufferConfig> {
            override fun createFromParcel(parcel: Parcel): BufferConfig =
                BufferConfig(
                    audioAndVideo = BufferMediaTypeConfig(
                        parcel.readDouble()
                    ),
                    startupThreshold = parcel.readDouble(),
                    restartThreshold = parcel.readDouble()
                )

            override fun newArray(size: Int): Array<BufferConfig?> = arrayOfNulls(size)
        }
    }
}
