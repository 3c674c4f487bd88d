/*
 * An ad schedule entry with its sources, position and replace-content duration, which can be
 * passed through an Android Parcel. writeToParcel and CREATOR must keep the same field order:
 * source count, each source, position, duration, preload offset, then the tag-loading flag.
 */
package ads.model

import android.os.Parcel
import android.os.Parcelable

data class AdItem(
    val sources: Array<AdSource>,
    val position: String,
    val replaceContentDuration: Double,
    val preloadOffset: Double = 0.0,
    val bitmovinAdTagLoading: Boolean = false
) : Parcelable {

    /**
     * Sources are compared by content, not by array identity. preloadOffset and
     * bitmovinAdTagLoading are left out, so items that differ only in those two fields are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AdItem
        if (!sources.contentEquals(other.sources)) return false
        if (position != other.position) return false
        return replaceContentDuration == other.replaceContentDuration
    }

    override fun hashCode(): Int {
        // contentHashCode keeps the hash consistent with the contentEquals check in equals.
        var result = sources.contentHashCode()
        result = 31 * result + position.hashCode()
        result = 31 * result + replaceContentDuration.hashCode()
        return result
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(sources.size)
        for (element in sources) {
            element.writeToParcel(dest, flags)
        }
        dest.writeString(position)
        dest.writeDouble(replaceContentDuration)
        dest.writeDouble(preloadOffset)
        // The flag is stored as an int, and the reader treats any nonzero value as true.
        dest.writeInt(if (bitmovinAdTagLoading) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<AdItem> = object : Parcelable.Creator<AdItem> {
            // Reads the fields in the order writeToParcel writes them.
            override fun createFromParcel(source: Parcel): AdItem = AdItem(
                Array(source.readInt()) { AdSource.CREATOR.createFromParcel(source) },
                source.readString()!!,
                source.readDouble(),
                source.readDouble(),
                source.readInt() != 0
            )

            override fun newArray(size: Int): Array<AdItem?> = arrayOfNulls(size)
        }
    }

}
