/*
 * Immutable cast configuration that passes between Android components as a Parcelable, with
 * hand-written equality, hashing and string form. writeToParcel and CREATOR.createFromParcel must
 * agree on field order: the nullable stylesheet URL, then the map size followed by alternating
 * keys and values, then the five flags as ints. equals compares all seven properties, and toString
 * also prints an onConfigureMediaInfo entry that is always null.
 */
package cast

import android.os.Parcel
import android.os.Parcelable

/** Remote control (cast) configuration. */
class RemoteControlConfig
internal constructor(
    /** URL of the receiver stylesheet. */
    val receiverStylesheetUrl: String? = null,
    /** Custom key/value configuration for the receiver. */
    val customReceiverConfig: Map<String, String> = emptyMap(),
    /** Whether casting is enabled. */
    val isCastEnabled: Boolean = true,
    /** Whether to send manifest requests with credentials. */
    val sendManifestRequestsWithCredentials: Boolean = false,
    /** Whether to send segment requests with credentials. */
    val sendSegmentRequestsWithCredentials: Boolean = false,
    /** Whether to send drm license requests with credentials. */
    val sendDrmLicenseRequestsWithCredentials: Boolean = false,
    val stopCastingOnError: Boolean = true
) : Parcelable {

    // Only strings and ints are written and no file descriptors, so no special-content flag is
    // reported.
    override fun describeContents(): Int {
        return 0
    }

    // Adding or reordering a property needs the same change in createFromParcel, or every later
    // read shifts onto the wrong value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(receiverStylesheetUrl)
        // The size goes first so the reader knows how many key/value pairs follow; an empty map
        // writes just 0 and no pairs.
        parcel.writeInt(customReceiverConfig.size)
        for (entry: Map.Entry<String, String> in customReceiverConfig.entries) {
            parcel.writeString(entry.key)
            parcel.writeString(entry.value)
        }
        // Each flag is written as 1 for true and 0 for false, and the reader treats any nonzero
        // int as true.
        parcel.writeInt(if (isCastEnabled) 1 else 0)
        parcel.writeInt(if (sendManifestRequestsWithCredentials) 1 else 0)
        parcel.writeInt(if (sendSegmentRequestsWithCredentials) 1 else 0)
        parcel.writeInt(if (sendDrmLicenseRequestsWithCredentials) 1 else 0)
        parcel.writeInt(if (stopCastingOnError) 1 else 0)
    }

    // Map comparison is by content, so configs whose maps hold the same entries in a different
    // insertion order are still equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RemoteControlConfig) {
            return false
        }
        val c: RemoteControlConfig = other
        if (receiverStylesheetUrl != c.receiverStylesheetUrl) {
            return false
        }
        if (customReceiverConfig != c.customReceiverConfig) {
            return false
        }
        if (isCastEnabled != c.isCastEnabled) {
            return false
        }
        if (sendManifestRequestsWithCredentials != c.sendManifestRequestsWithCredentials) {
            return false
        }
        if (sendSegmentRequestsWithCredentials != c.sendSegmentRequestsWithCredentials) {
            return false
        }
        if (sendDrmLicenseRequestsWithCredentials != c.sendDrmLicenseRequestsWithCredentials) {
            return false
        }
        return stopCastingOnError == c.stopCastingOnError
    }

    // 961 = 31 * 31: the always-null onConfigureMediaInfo contributes 0 between the last two fields.
    override fun hashCode(): Int = ((((((receiverStylesheetUrl.hashCode() * 31 + customReceiverConfig.hashCode()) * 31 + isCastEnabled.hashCode()) * 31 + sendManifestRequestsWithCredentials.hashCode()) * 31 + sendSegmentRequestsWithCredentials.hashCode()) * 31 + sendDrmLicenseRequestsWithCredentials.hashCode()) * 961 + stopCastingOnError.hashCode())

    override fun toString(): String {
        return "RemoteControlConfig(receiverStylesheetUrl=" + receiverStylesheetUrl + ", customReceiverConfig=" + customReceiverConfig + ", isCastEnabled=" + isCastEnabled + ", sendManifestRequestsWithCredentials=" + sendManifestRequestsWithCredentials + ", sendSegmentRequestsWithCredentials=" + sendSegmentRequestsWithCredentials + ", sendDrmLicenseRequestsWithCredentials=" + sendDrmLicenseRequestsWithCredentials + ", onConfigureMediaInfo=" + null + ", stopCastingOnError=" + stopCastingOnError + ")"
    }

    companion object CREATOR : Parcelable.Creator<RemoteControlConfig> {
        // Reads the fields in the order written by writeToParcel.
        override fun createFromParcel(parcel: Parcel): RemoteControlConfig {
            val receiverStylesheetUrl = parcel.readString()
            val size = parcel.readInt()
            // Pre-sized from the count just read, and a LinkedHashMap keeps the entries in the
            // order they were written.
            val customReceiverConfig = LinkedHashMap<String, String>(size)
            repeat(size) {
                val key = parcel.readString()!!
                customReceiverConfig[key] = parcel.readString()!!
            }
            // Positional: the five reads fill isCastEnabled, the manifest, segment and DRM
            // credential flags, then stopCastingOnError, matching the write order.
            return RemoteControlConfig(
                receiverStylesheetUrl,
                customReceiverConfig,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        /**
         * The Parcelable framework fills the returned array, which starts with every slot null.
         */
        override fun newArray(size: Int): Array<RemoteControlConfig?> = arrayOfNulls(size)
    }
}
