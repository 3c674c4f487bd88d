/*
 * Immutable, parcelable pair of a double seek threshold and a float playback rate. The pair is
 * written and read in that order and compared by value in equals and hashCode.
 */
package app.playback.config;

import android.os.Parcel;
import android.os.Parcelable;



public final class TargetSynchronizationConfig implements Parcelable {
    public static final Parcelable.Creator<TargetSynchronizationConfig> CREATOR = new Parcelable.Creator<TargetSynchronizationConfig>() {
        // Reads the fields in the order writeToParcel writes them.
        @Override
        public TargetSynchronizationConfig createFromParcel(Parcel parcel) {
            double seekThreshold = parcel.readDouble();
            return new TargetSynchronizationConfig(seekThreshold, parcel.readFloat());
        }

        @Override
        public TargetSynchronizationConfig[] newArray(int size) {
            return new TargetSynchronizationConfig[size];
        }
    };
    public final double seekThreshold;
    public final float playbackRate;

    public TargetSynchronizationConfig(double seekThreshold, float playbackRate) {
        this.seekThreshold = seekThreshold;
        this.playbackRate = playbackRate;
    }

    /**
     * Returns 0 because only primitive values are written.
     */
    public int describeContents() {
        return 0;
    }

    public String toString() {
        return (new StringBuilder("TargetSynchronizationConfig(seekThreshold=")).append(this.seekThreshold).append(", playbackRate=").append(this.playbackRate).append(')').toString();
    }

    /**
     * Computes h(seekThreshold) * 31 + h(playbackRate), using the same two fields that equals
     * compares.
     */
    public int hashCode() {
        int hash = Double.hashCode(this.seekThreshold);
        return hash * 31 + Float.hashCode(this.playbackRate);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof TargetSynchronizationConfig)) {
                return false;
            }

            TargetSynchronizationConfig config = (TargetSynchronizationConfig)other;
            // Double.compare and Float.compare treat NaN as equal to itself and 0.0 as different
            // from -0.0, consistent with the hash functions above.
            if (Double.compare(this.seekThreshold, config.seekThreshold) != 0) {
                return false;
            }

            if (Float.compare(this.playbackRate, config.playbackRate) != 0) {
                return false;
            }
        }

        return true;
    }

    // Without a seek threshold, seeking is never triggered.
    public TargetSynchronizationConfig(float playbackRate) {
        // Double.POSITIVE_INFINITY passes through writeDouble and readDouble unchanged, and two
        // configs built this way with the same rate are equal.
        this(Double.POSITIVE_INFINITY, playbackRate);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeDouble(this.seekThreshold);
        parcel.writeFloat(this.playbackRate);
    }
}
