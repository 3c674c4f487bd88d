package media.model

import android.os.Parcel
import android.os.Parcelable

data class AdaptationConfig(

    /**
     * Optional override of the initial bandwidth estimate.
     */
    public val initialBandwidthEstimateOverride: Long? = null,
    /**
     * Limits the maximum selectable video bitrate. Maximum by default.
     */
    public val maxSelectableVideoBitrate: Int = Int.MAX_VALUE,


    /**
     * Whether rebuffering is allowed. Enabled by default.
     */
    public val isRebufferingAllowed: Boolean = true,

    /**
     * Whether to preload. Enabled by default.
     */
    public val preload: Boolean = true,

    /**
     * The balance between quality stability and average bitrate.
     */
    public val qualityStabilityBalance: Float = 0.5f
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Parcel carries no field names, so this write order must match createFromParcel exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 1/0 presence flag is written first, and the long follows only when non-null; the
        // reader checks the flag to know whether a long is present.
        dest.writeInt(if (initialBandwidthEstimateOverride != null) 1 else 0)
        initialBandwidthEstimateOverride?.let { dest.writeLong(it) }
        dest.writeInt(maxSelectableVideoBitrate)
        // Booleans travel as ints, and the reader treats only 1 as true.
        dest.writeInt(if (isRebufferingAllowed) 1 else 0)
        dest.writeInt(if (this.preload) 1 else 0)
        dest.writeFloat(qualityStabilityBalance)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdaptationConfig> = object : Parcelable.Creator<AdaptationConfig> {
            override fun createFromParcel(source: Parcel): AdaptationConfig =
                AdaptationConfig(
                    initialBandwidthEstimateOverride = if (source.readInt() == 1) source.readLong() else null,
                    maxSelectableVideoBitrate = source.readInt(),
                    isRebufferingAllowed = source.readInt() == 1,
                    preload = source.readInt() == 1,
                    qualityStabilityBalance = source.readFloat()
                )

            override fun newArray(size: Int): Array<AdaptationConfig?> = arrayOfNulls(size)
        }
    }
}
