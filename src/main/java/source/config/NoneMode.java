/*
 * Data-free GenerationMode singleton that parcels as one marker int and always unparcels to
 * INSTANCE. Any two NoneMode objects are equal, and the hash is a constant.
 */
package source.config;

import android.os.Parcel;
import android.os.Parcelable;


public final class NoneMode implements GenerationMode {

    public static final NoneMode INSTANCE = new NoneMode();

    public static final Parcelable.Creator<NoneMode> CREATOR = new Parcelable.Creator<NoneMode>() {
        // Reads the fields in the order writeToParcel writes them.
        @Override
        public NoneMode createFromParcel(Parcel parcel) {
            // Consumes the marker so that subsequent reads from this parcel stay aligned.
            parcel.readInt();
            return NoneMode.INSTANCE;
        }

        @Override
        public NoneMode[] newArray(int size) {
            return new NoneMode[size];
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
        // Type alone decides equality, since the class has no fields.
        return !(other instanceof NoneMode) ? false : true;
    }

    public final int hashCode() {
        return -1821055897;
    }

    public final String toString() {
        return "None";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.getClass();
        // Written only so createFromParcel has a value to consume.
        parcel.writeInt(1);
    }
}
