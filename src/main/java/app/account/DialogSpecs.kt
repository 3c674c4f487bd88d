/*
 * Carries a dialog's title, description, button list, default focus index and icon through a
 * Bundle; GlobalViewModel.showDialog stores it under "specs". The parcel constructor reads the
 * fields in exactly the order writeToParcel writes them, so the two must change together.
 */
package app.account

import android.os.Parcel
import android.os.Parcelable
import app.carousel2.ConsentAction

data class DialogSpecs(
    val title: String?,
    val description: String?,
    val buttons: List<ConsentAction>,
    val defaultFocusedButtonIndex: Int,
    val icon: String?,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        mutableListOf<ConsentAction>().also { list ->
            repeat(parcel.readInt()) { list.add(ConsentAction.valueOf(parcel.readString()!!)) }
        },
        defaultFocusedButtonIndex = parcel.readInt(),
        parcel.readString(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeInt(buttons.size)
        // Buttons are written as a count followed by each enum name. The reading side rebuilds
        // them with ConsentAction.valueOf, which throws on a name the enum lacks.
        buttons.forEach { dest.writeString(it.name) }
        dest.writeInt(defaultFocusedButtonIndex)
        dest.writeString(icon)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DialogSpecs> {
        override fun createFromParcel(parcel: Parcel) = DialogSpecs(parcel)
        override fun newArray(size: Int): Array<DialogSpecs?> = arrayOfNulls(size)
    }
}
