package activity

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

/**
 * This class contains a set of attributes for an [IntentSender].
 */
class IntentSenderRequest constructor(
    val intentSender: IntentSender,

    val fillInIntent: Intent?,
    val flagsMask: Int,
    val flagsValues: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order must match createFromParcel: sender, fill-in intent, mask, then values.
        dest.writeParcelable(intentSender, flags)
        // A null fillInIntent is written as a null marker and reads back as null.
        dest.writeParcelable(fillInIntent, flags)
        dest.writeInt(flagsMask)
        dest.writeInt(flagsValues)
    }

    companion object {
        /**
         * An object that acts as a factory for creating new instances of the
         * Parcelable class. For more information, see [Parcelable].
         */
        @JvmField
        val CREATOR: Parcelable.Creator<IntentSenderRequest> = object : Parcelable.Creator<IntentSenderRequest> {
            override fun createFromParcel(src: Parcel) = IntentSenderRequest(
                src.readParcelable(IntentSender::class.java.classLoader)!!,
                src.readParcelable(Intent::class.java.classLoader),
                src.readInt(),
                src.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<IntentSenderRequest>(size)
        }
    }
}
