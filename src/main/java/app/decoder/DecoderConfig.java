/*
 * Holds one flag, delayDecodingUntilPlayback, and sends it through a Parcel after an empty
 * provider slot; the creator reads both back in that order. Equality, hashing and the text form
 * all depend on that flag alone.
 */
package app.decoder;

import android.os.Parcel;
import android.os.Parcelable;

public final class DecoderConfig implements Parcelable {
    public static final Parcelable.Creator<DecoderConfig> CREATOR;
    public final boolean delayDecodingUntilPlayback;

    static  {
        CREATOR = new Parcelable.Creator<DecoderConfig>() {
            // Reads the fields in the order writeToParcel writes them; the provider slot is skipped.
            @Override
            public DecoderConfig createFromParcel(Parcel parcel) {
                parcel.readParcelable(DecoderConfig.class.getClassLoader());
                // The flag travels as an int and any nonzero value reads back as true, so the 1
                // written for true becomes true and 0 becomes false.
                return new DecoderConfig(parcel.readInt() != 0);
            }

            @Override
            public DecoderConfig[] newArray(int size) {
                return new DecoderConfig[size];
            }
        };
    }

    public DecoderConfig(boolean delayDecodingUntilPlayback) {
        super();
        this.delayDecodingUntilPlayback = delayDecodingUntilPlayback;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof DecoderConfig)) {
            return false;
        }

        other.getClass();
        return this.delayDecodingUntilPlayback == ((DecoderConfig) other).delayDecodingUntilPlayback;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, which agrees with equals
        // comparing only the flag.
        return Boolean.hashCode(this.delayDecodingUntilPlayback);
    }

    @Override
    public final String toString() {
        return new StringBuilder("DecoderConfig(decoderPriorityProvider=null, delayDecodingUntilPlayback=").append(this.delayDecodingUntilPlayback).append(')').toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // getClass makes a null parcel fail with NullPointerException before anything is written.
        parcel.getClass();
        // The decoder priority provider is always written as null.
        parcel.writeParcelable(null, flags);
        // This write must follow the provider slot, because createFromParcel reads and drops that
        // slot before it reads this int.
        parcel.writeInt(this.delayDecodingUntilPlayback ? 1 : 0);
    }
}
