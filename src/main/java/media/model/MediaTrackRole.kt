/*
 * A parcelable role made of a scheme URI with an optional value and id. It is written and read as
 * three strings in that order.
 */
package media.model

import android.os.Parcel
import android.os.Parcelable

data class MediaTrackRole(val schemeIdUri: String, val value: String?, val id: String?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(schemeIdUri)
        dest.writeString(value)
        dest.writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaTrackRole> = object : Parcelable.Creator<MediaTrackRole> {
            // schemeIdUri is read with !!, so a null first string throws NullPointerException.
            override fun createFromParcel(source: Parcel): MediaTrackRole =
                MediaTrackRole(
                    source.readString()!!,
                    source.readString(),
                    source.readString()
                )

            override fun newArray(size: Int): Array<MediaTrackRole?> = arrayOfNulls(size)
        }
    }
}
