/*
 * Holds the ad schedule, the ad-break, IMA and Bitmovin settings, and a gapless flag, with
 * hand-written equality, hashing, toString and Parcel handling. The four properties declared in
 * the body are fixed defaults rather than constructor parameters. Kotlin's generated data-class
 * members would leave them out, so these overrides add them explicitly. Only schedule,
 * beforeInitialization and the flag go through the Parcel, with an empty slot between the first
 * two. ima and bitmovin come back as fresh defaults.
 */
package ads.model

import ads.ima.ImaConfig
import ads.bitmovin.BitmovinConfig
import app.player3.AdBreakConfig
import android.os.Parcel
import android.os.Parcelable

data class AdvertisingConfig(
    val schedule: List<AdItem>,
    val beforeInitialization : AdBreakConfig? = null,
    val ima : ImaConfig = ImaConfig(),
    val bitmovin : BitmovinConfig = BitmovinConfig(),
    val enableGaplessGalveZo: Boolean = false
) : Parcelable {

    val companionAdContainers: List<Any>? = null

    val imaUiElements : List<Any>? = null

    val shouldPlayAdBreak: (AdBreak) -> Boolean = { true }

    val shouldLoadAdItem: (AdItem) -> Boolean = { true }

    /**
     * Allows construction with no arguments: the schedule is empty and every other setting takes
     * its default.
     */
    constructor() : this(
        schedule = emptyList(),
        beforeInitialization = null,
        ima = ImaConfig(),
        bitmovin = BitmovinConfig(),
        enableGaplessGalveZo = false
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdvertisingConfig) return false
        if (schedule != other.schedule) return false
        if (companionAdContainers != other.companionAdContainers) return false
        if (beforeInitialization != other.beforeInitialization) return false
        if (imaUiElements != other.imaUiElements) return false
        if (ima != other.ima) return false
        if (bitmovin != other.bitmovin) return false
        if (shouldPlayAdBreak != other.shouldPlayAdBreak) return false
        if (shouldLoadAdItem != other.shouldLoadAdItem) return false
        return enableGaplessGalveZo == other.enableGaplessGalveZo
    }

    override fun hashCode(): Int {
        var result = schedule.hashCode()
        result = 31 * result + (companionAdContainers?.hashCode() ?: 0)
        // the unset adsManagerAvailableCallback slot adds a zero term
        result = 31 * 31 * result + (beforeInitialization?.hashCode() ?: 0)
        result = 31 * result + (imaUiElements?.hashCode() ?: 0)
        result = 31 * result + ima.hashCode()
        result = 31 * result + bitmovin.hashCode()
        result = 31 * result + shouldPlayAdBreak.hashCode()
        result = 31 * result + shouldLoadAdItem.hashCode()
        // the unset shouldPlaySeekedOverAdItems slot adds a zero term
        result = 31 * 31 * result + enableGaplessGalveZo.hashCode()
        return result
    }

    /**
     * The two named slots that are not properties always print as null.
     */
    override fun toString(): String =
        "AdvertisingConfig(schedule=$schedule, companionAdContainers=$companionAdContainers, " +
            "adsManagerAvailableCallback=null, beforeInitialization=$beforeInitialization, " +
            "imaUiElements=$imaUiElements, ima=$ima, bitmovin=$bitmovin, " +
            "shouldPlayAdBreak=$shouldPlayAdBreak, shouldLoadAdItem=$shouldLoadAdItem, " +
            "shouldPlaySeekedOverAdItems=null, enableGaplessGalveZo=$enableGaplessGalveZo)"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {

        // writeTypedArray writes a count and then each AdItem through its own writeToParcel;
        // createTypedArray with AdItem.CREATOR reads this back.
        dest.writeTypedArray(schedule.toTypedArray(), flags)

        // reserved slot, always written empty
        dest.writeParcelable(null, flags)
        // A value that is not Parcelable is written as null and reads back as null.
        dest.writeParcelable(beforeInitialization as? Parcelable, flags)

        dest.writeInt(if (enableGaplessGalveZo) 1 else 0)

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AdvertisingConfig> = object : Parcelable.Creator<AdvertisingConfig> {
            // Reads the fields in the order writeToParcel writes them.
            override fun createFromParcel(source: Parcel): AdvertisingConfig {
                // !! throws if the array slot holds null, which writeToParcel never writes here.
                val schedule = source.createTypedArray(AdItem.CREATOR)!!.toList()
                // Reads and discards the reserved slot so the next read lines up with
                // beforeInitialization.
                source.readParcelable<Parcelable>(AdvertisingConfig::class.java.classLoader)
                // Anything that is not an AdBreakConfig becomes null.
                val beforeInitialization = source.readParcelable<Parcelable>(AdvertisingConfig::class.java.classLoader) as? AdBreakConfig
                return AdvertisingConfig(
                    schedule = schedule,
                    beforeInitialization = beforeInitialization,
                    enableGaplessGalveZo = source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<AdvertisingConfig?> = arrayOfNulls(size)
        }
    }

}
