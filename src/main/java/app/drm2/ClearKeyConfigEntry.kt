/*
 * Holds a ClearKey key and an optional key id and lets Android parcel them; the parcel constructor
 * reads the two strings in the same order writeToParcel writes them, so both must stay matched.
 */
package app.drm2

import android.os.Parcel
import android.os.Parcelable

data class ClearKeyConfigEntry(val key: String, val kid: String?) : Parcelable {
    /**
     * A null key in the parcel throws here, since key is non-null while kid may be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(kid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClearKeyConfigEntry> {
        override fun createFromParcel(parcel: Parcel): ClearKeyConfigEntry {
            return ClearKeyConfigEntry(parcel)
        }

        override fun newArray(size: Int): Array<ClearKeyConfigEntry?> {
            return arrayOfNulls(size)
        }
    }
}
