/*
 * Data-free singleton mode: parceling writes one marker int, and reading consumes that int and
 * hands back INSTANCE. SourceConfig falls back to INSTANCE as its cmcdConfig default.
 */
package source.config;

import android.os.Parcel;
import android.os.Parcelable;


public final class DisabledMode implements ParcelableMode {

    public static final DisabledMode INSTANCE = new DisabledMode();

    public static final Parcelable.Creator<DisabledMode> CREATOR = new Parcelable.Creator<DisabledMode>() {
        // Reads the fields in the order writeToParcel writes them.
        @Override
        public DisabledMode createFromParcel(Parcel parcel) {
            // Consuming the marker keeps the parcel position aligned for whatever is read next.
            parcel.readInt();
            return DisabledMode.INSTANCE;
        }

        @Override
        public DisabledMode[] newArray(int size) {
            return new DisabledMode[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any DisabledMode counts as equal, which matches the constant hash below.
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
        // Throws NullPointerException on a null parcel before anything is written.
        parcel.getClass();
        parcel.writeInt(1);
    }
}
