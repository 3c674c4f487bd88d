/*
 * Carries the pitch and yaw limits of a VR viewing window as four doubles, can be written to and
 * rebuilt from an Android Parcel, and compares and hashes by value. With no arguments it uses
 * pitch from -90 to 90 and yaw from 0 to 360.
 */
package vr;

import android.os.Parcel;
import android.os.Parcelable;



public final class VrViewingWindowConfig implements Parcelable {
    public final double maxPitch;
    public final double maxYaw;
    public final double minPitch;
    public final double minYaw;
    public static final Parcelable.Creator<VrViewingWindowConfig> CREATOR = new Parcelable.Creator<VrViewingWindowConfig>() {
        // Reads the fields in the order writeToParcel writes them.
        @Override
        public VrViewingWindowConfig createFromParcel(Parcel parcel) {
            // Java evaluates these arguments left to right, so the first double read becomes
            // maxPitch and the last becomes minYaw.
            return new VrViewingWindowConfig(parcel.readDouble(), parcel.readDouble(), parcel.readDouble(), parcel.readDouble());
        }

        @Override
        public VrViewingWindowConfig[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new VrViewingWindowConfig[size];
        }
    };

    public VrViewingWindowConfig(double maxPitch, double maxYaw, double minPitch, double minYaw) {
        this.maxPitch = maxPitch;
        this.maxYaw = maxYaw;
        this.minPitch = minPitch;
        this.minYaw = minYaw;
    }

    @Override
    public int describeContents() {
        // Zero says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VrViewingWindowConfig)) {
            return false;
        }
        VrViewingWindowConfig vrViewingWindowConfig = (VrViewingWindowConfig) obj;
        boolean z = true;
        // Double.compare makes NaN limits equal to each other and keeps 0.0 and -0.0 apart, in
        // line with hashCode.
        if (Double.compare(this.maxPitch, vrViewingWindowConfig.maxPitch) != 0 || Double.compare(this.maxYaw, vrViewingWindowConfig.maxYaw) != 0 || Double.compare(this.minPitch, vrViewingWindowConfig.minPitch) != 0 || Double.compare(this.minYaw, vrViewingWindowConfig.minYaw) != 0) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        // Works out to ((maxPitch*31 + maxYaw)*31 + minPitch)*31 + minYaw over the Double hashes,
        // so swapping two limits usually changes the hash.
        return Double.hashCode(this.minYaw) + (Double.hashCode(this.minPitch) + (Double.hashCode(this.maxYaw) + Double.hashCode(this.maxPitch) * 31) * 31) * 31;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("VrViewingWindowConfig(maxPitch=");
        sb.append(this.maxPitch);
        sb.append(", maxYaw=");
        sb.append(this.maxYaw);
        sb.append(", minPitch=");
        sb.append(this.minPitch);
        sb.append(", minYaw=");
        return sb.append(this.minYaw).append(')').toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Changing this order without also changing CREATOR would put the limits into the wrong
        // fields when they are read back.
        parcel.writeDouble(this.maxPitch);
        parcel.writeDouble(this.maxYaw);
        parcel.writeDouble(this.minPitch);
        parcel.writeDouble(this.minYaw);
    }

    public VrViewingWindowConfig() {
        this(90.0d, 360.0d, -90.0d, 0.0d);
    }
}
