package ads.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Which ad client plays an ad source; written by its lower-case serial name, and parcelled
 * by its constant name inside an AdSource.
 */
@Serializable
@SerialName("com.bitmovin.player.api.advertising.AdSourceType")
enum class AdClient : Parcelable {
    @SerialName("bitmovin")
    Bitmovin,

    @SerialName("ima")
    Ima,

    @SerialName("unknown")
    Unknown,

    @SerialName("progressive")
    Progressive;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdClient> = object : Parcelable.Creator<AdClient> {
            override fun createFromParcel(source: Parcel): AdClient = valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<AdClient?> = arrayOfNulls(size)
        }
    }
}
