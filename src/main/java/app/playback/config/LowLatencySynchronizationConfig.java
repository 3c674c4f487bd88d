/*
 * Immutable, parcelable settings holding two double thresholds and a float rate. writeToParcel and
 * CREATOR move them in one fixed order, and equals and hashCode compare all three fields by value.
 */
package app.playback.config;

import android.os.Parcel;
import android.os.Parcelable;




public final class LowLatencySynchronizationConfig implements Parcelable {
    public static final Parcelable.Creator<LowLatencySynchronizationConfig> CREATOR = new Parcelable.Creator<LowLatencySynchronizationConfig>() {
        // Reads the fields in the order writeToParcel writes them.
        @Override
        public LowLatencySynchronizationConfig createFromParcel(Parcel parcel) {
            double playbackRateThreshold = parcel.readDouble();
            double seekThreshold = parcel.readDouble();
            return new LowLatencySynchronizationConfig(playbackRateThreshold, seekThreshold, parcel.readFloat());
        }

        @Override
        public LowLatencySynchronizationConfig[] newArray(int size) {
            return new LowLatencySynchronizationConfig[size];
        }
    };
    public final double playbackRateThreshold;
    public final double seekThreshold;
    public final float playbackRate;

    /**
     * Arguments map in order: d to playbackRateThreshold, d3 to seekThreshold, f to playbackRate.
     * No range is checked.
     */
    public LowLatencySynchronizationConfig(double d, double d3, float f) {
        this.playbackRateThreshold = d;
        this.seekThreshold = d3;
        this.playbackRate = f;
    }

    /**
     * Returns 0 because the parcel carries only primitive values.
     */
    public int describeContents() {
        return 0;
    }

    public String toString() {
        return (new StringBuilder("LowLatencySynchronizationConfig(playbackRateThreshold=")).append(this.playbackRateThreshold).append(", seekThreshold=").append(this.seekThreshold).append(", playbackRate=").append(this.playbackRate).append(')').toString();
    }

    public int hashCode() {
        // Folds the fields as (h(playbackRateThreshold) * 31 + h(seekThreshold)) * 31 +
        // h(playbackRate), covering the same fields equals compares.
        int hash = Double.hashCode(this.playbackRateThreshold) * 31;
        int combined = (Double.hashCode(this.seekThreshold) + hash) * 31;
        return Float.hashCode(this.playbackRate) + combined;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof LowLatencySynchronizationConfig)) {
                return false;
            }

            LowLatencySynchronizationConfig config = (LowLatencySynchronizationConfig)other;
            // Double.compare and Float.compare treat NaN as equal to itself and 0.0 as different
            // from -0.0, which stays consistent with Double.hashCode and Float.hashCode.
            if (Double.compare(this.playbackRateThreshold, config.playbackRateThreshold) != 0) {
                return false;
            }

            if (Double.compare(this.seekThreshold, config.seekThreshold) != 0) {
                return false;
            }

            if (Float.compare(this.playbackRate, config.playbackRate) != 0) {
                return false;
            }
        }

        return true;
    }

    // Uses the default thresholds with the given playback rate.
    public LowLatencySynchronizationConfig(float playbackRate) {
        // For example, new LowLatencySynchronizationConfig(1.5f) equals new
        // LowLatencySynchronizationConfig(1.0, 4.0, 1.5f).
        this(1.0D, 4.0D, playbackRate);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeDouble(this.playbackRateThreshold);
        parcel.writeDouble(this.seekThreshold);
        parcel.writeFloat(this.playbackRate);
    }
}
