/*
 * Data-free GenerationMode singleton. A parcel round trip writes and reads one marker int and
 * yields INSTANCE again. Equality accepts any GenerateMode, consistent with a constant hash.
 */
package source.config;

import android.os.Parcel;
import android.os.Parcelable;


public final class GenerateMode implements GenerationMode {

    public static final GenerateMode INSTANCE = new GenerateMode();

    public static final Parcelable.Creator<GenerateMode> CREATOR = new Parcelable.Creator<GenerateMode>() {
        // Reads the fields in the order writeToParcel writes them.
        @Override
        public GenerateMode createFromParcel(Parcel parcel) {
            // The marker int must be consumed so that later reads from the same parcel start at
            // the right offset.
            parcel.readInt();
            return GenerateMode.INSTANCE;
        }

        @Override
        public GenerateMode[] newArray(int size) {
            return new GenerateMode[size];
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
        return !(other instanceof GenerateMode) ? false : true;
    }

    public final int hashCode() {
        // Fixed value, so equal instances always hash alike.
        return 1679629092;
    }

    public final String toString() {
        return "Generate";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Throws NullPointerException on a null parcel.
        parcel.getClass();
        parcel.writeInt(1);
    }
}
