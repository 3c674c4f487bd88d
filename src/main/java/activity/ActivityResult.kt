/*
 * Carries an activity's result code and optional Intent through a Parcel. A presence flag is
 * written before the Intent, so a null Intent comes back as null.
 */
package activity

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

class ActivityResult(
    val resultCode: Int,
    val data: Intent?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun toString(): String {
        // Known codes print by name: -1 shows as RESULT_OK and 0 as RESULT_CANCELED. Any other
        // code prints as its number.
        val result = when (resultCode) {
            Activity.RESULT_OK -> "RESULT_OK"
            Activity.RESULT_CANCELED -> "RESULT_CANCELED"
            else -> resultCode.toString()
        }
        return "ActivityResult{resultCode=$result, data=$data}"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resultCode)
        // The 1/0 flag must come before the Intent, because CREATOR reads it first to decide
        // whether an Intent follows.
        dest.writeInt(if (data != null) 1 else 0)
        if (data != null) {
            data.writeToParcel(dest, flags)
        }
    }

    companion object {
        /**
         * An object that acts as a factory for creating new instances of the
         * Parcelable class. For more information, see [Parcelable].
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityResult> = object : Parcelable.Creator<ActivityResult> {
            // Reads fields in the same order writeToParcel wrote them: the code, then the flag,
            // then the Intent only when the flag is nonzero.
            override fun createFromParcel(src: Parcel) = ActivityResult(
                src.readInt(),
                if (src.readInt() != 0) Intent.CREATOR.createFromParcel(src) else null
            )

            override fun newArray(size: Int) = arrayOfNulls<ActivityResult>(size)
        }
    }
}
