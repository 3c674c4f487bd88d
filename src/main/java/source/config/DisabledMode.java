package source.config;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.recyclerview.widget.r0_2;

/**
 * Stateless mode. Every instance equals every other, so hashCode is a fixed constant and INSTANCE
 * serves all uses.
 */
public final class DisabledMode implements ParcelableMode {

    public static final DisabledMode INSTANCE = new DisabledMode();

    public static final Parcelable.Creator<DisabledMode> CREATOR = new r0_2(14);

    @Override
    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return !(other instanceof DisabledMode) ? false : true;
    }

    public final int hashCode() {
        return -939749770;
    }

    public final String toString() {
        return "Disabled";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.getClass();
        // Only a constant 1 is written, because there is no state to carry.
        parcel.writeInt(1);
    }
}
