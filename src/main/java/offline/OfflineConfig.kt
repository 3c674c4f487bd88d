package offline

import android.os.Parcel
import android.os.Parcelable

/**
 * Offline configuration.
 *
 * @property maxSimultaneousDownloads The maximum number of downloads that can be active at the same time.
 * @property maxSimultaneousSegmentDownloads The maximum number of simultaneous download connections for a
 *           single download.
 * @property deviceStateRequirements Constraints on the device state that apply to all downloads.
 */
data class OfflineConfig(
    val maxSimultaneousDownloads: Int,
    val maxSimultaneousSegmentDownloads: Int,
    val deviceStateRequirements: Set<DeviceStateRequirement>,
    val tweaksConfig: OfflineFlag
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfflineConfig> = object : Parcelable.Creator<OfflineConfig> {
            // Reads in exactly the order writeToParcel writes: two ints, a count, that many
            // requirements, then the tweaks flag. Changing either side alone shifts every later
            // field.
            override fun createFromParcel(parcel: Parcel): OfflineConfig = OfflineConfig(
                maxSimultaneousDownloads = parcel.readInt(),
                maxSimultaneousSegmentDownloads = parcel.readInt(),
                deviceStateRequirements = buildSet {
                    // A count of 0 gives an empty set. Duplicate requirements read back collapse
                    // into one set entry.
                    repeat(parcel.readInt()) {
                        add(DeviceStateRequirement.CREATOR.createFromParcel(parcel))
                    }
                },
                tweaksConfig = OfflineFlag(enabled = parcel.readInt() != 0)
            )

            override fun newArray(size: Int): Array<OfflineConfig?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(maxSimultaneousDownloads)
            writeInt(maxSimultaneousSegmentDownloads)
            // The size goes first so the reader knows how many requirements follow.
            writeInt(deviceStateRequirements.size)
            deviceStateRequirements.forEach { it.writeToParcel(dest, flags) }
            // The boolean is stored as 1 or 0. The reader treats any nonzero value as enabled.
            writeInt(if (tweaksConfig.enabled) 1 else 0)
        }
    }
}
