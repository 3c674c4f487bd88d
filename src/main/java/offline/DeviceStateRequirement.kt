/*
 * Lists the device states that downloads may wait for and makes each one Parcelable by its
 * constant name: writeToParcel writes the name, and CREATOR reads it back through valueOf.
 */
package offline

import android.os.Parcel
import android.os.Parcelable

/**
 * A state the device must be in for downloads to run (OfflineConfig.deviceStateRequirements).
 */
enum class DeviceStateRequirement : Parcelable {
    Network,
    NetworkUnmetered,
    DeviceIdle,
    DeviceCharging,
    DeviceStorageNotLow;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceStateRequirement> = object : Parcelable.Creator<DeviceStateRequirement> {
            // A name that matches no constant makes valueOf throw.
            override fun createFromParcel(source: Parcel): DeviceStateRequirement = valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<DeviceStateRequirement?> = arrayOfNulls(size)
        }
    }
}
