/*
 * Saved view state that adds a checked flag to ViewStateBase, written after the base data as an
 * int with 1 meaning true.
 */
package ui.button;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.StateCreator;

import view.ViewStateBase;

public final class SavedState extends ViewStateBase {
    public static final Parcelable.Creator<SavedState> CREATOR = new StateCreator(3);
    public boolean checked;

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        if (classLoader == null) {
            SavedState.class.getClassLoader();
        }
        // Must mirror writeToParcel: base data first, then the int, where only 1 means checked.
        this.checked = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.checked ? 1 : 0);
    }

    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
