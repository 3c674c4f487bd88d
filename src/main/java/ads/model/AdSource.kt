/*
 * Describes one ad source: its client type, its tag and two load timeouts. writeToParcel flattens
 * it into a Parcel, and CREATOR rebuilds it by reading the fields back in the same order.
 */
package ads.model

import android.os.Parcel
import android.os.Parcelable

data class AdSource(
    val type: AdClient,
    val tag: String,
    val vastLoadTimeout: Double,
    val videoLoadTimeout : Double
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // type writes its own fields with no class marker, and CREATOR reads them back through
        // AdClient.CREATOR, so both sides must change together.
        type.writeToParcel(dest, flags)
        dest.writeString(tag)
        dest.writeDouble(vastLoadTimeout)
        dest.writeDouble(videoLoadTimeout)
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<AdSource> = object : Parcelable.Creator<AdSource> {
            // Reads type, tag and both timeouts in the order writeToParcel writes them.
            override fun createFromParcel(source: Parcel): AdSource = AdSource(
                AdClient.CREATOR.createFromParcel(source),
                source.readString()!!,
                source.readDouble(),
                source.readDouble()
            )

            override fun newArray(size: Int): Array<AdSource?> = arrayOfNulls(size)
        }
    }
}
