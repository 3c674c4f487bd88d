/*
 * Parcelable holder of one forward buffer duration, which defaults to 50.0. It survives Android
 * parcel round trips through CREATOR and compares by value.
 */
package app.buffer;

import android.os.Parcel;
import android.os.Parcelable;


public final class BufferMediaTypeConfig implements Parcelable {
    public final double forwardDuration;
    public static final Parcelable.Creator<BufferMediaTypeConfig> CREATOR = new Parcelable.Creator<BufferMediaTypeConfig>() {
        // Reads the fields in the order writeToParcel writes them.
        @Override
        public BufferMediaTypeConfig createFromParcel(Parcel parcel) {
            return new BufferMediaTypeConfig(parcel.readDouble());
        }

        @Override
        public BufferMediaTypeConfig[] newArray(int size) {
            return new BufferMediaTypeConfig[size];
        }
    };

    /**
     * Delegates to the main constructor with a forward duration of 50.0.
     */
    public BufferMediaTypeConfig() {
        this(50.0);
    }

    public BufferMediaTypeConfig(double forwardDuration) {
        this.forwardDuration = forwardDuration;
    }

    @Override
    public final int describeContents() {
        // Returns 0 because the parcel carries no file descriptors or other special objects.
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BufferMediaTypeConfig)) {
            return false;
        }

        return Double.compare(this.forwardDuration, ((BufferMediaTypeConfig) obj).forwardDuration) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.forwardDuration);
    }

    @Override
    public final String toString() {
        return new StringBuilder("BufferMediaTypeConfig(forwardDuration=").append(this.forwardDuration).append(')').toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Calling getClass throws NullPointerException when parcel is null, before anything is
        // written.
        parcel.getClass();
        // Writes the single double that createFromParcel reads back with readDouble; adding a
        // field means changing both methods in the same order.
        parcel.writeDouble(this.forwardDuration);
    }
}
