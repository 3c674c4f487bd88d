/*
 * Describes a clear-key setup made only of an array of ClearKeyConfigEntry values. Its parcel
 * format is an entry count followed by each entry as written by that entry's own writeToParcel;
 * the inherited base fields are not written. The constructor that CREATOR calls rebuilds the base
 * fields as a null license URL, C.CLEARKEY_UUID, null headers and keep-alive off.
 */
package app.drm2;


import android.os.Parcel;
import androidx.media3.common.C;
import android.os.Parcelable;


import java.util.Arrays;

public final class ClearKeyConfig extends BaseDrmConfig {
    public static final Parcelable.Creator<ClearKeyConfig> CREATOR = new Parcelable.Creator<ClearKeyConfig>() {
        // Reads the fields in the order writeToParcel writes them.
        @Override
        public ClearKeyConfig createFromParcel(Parcel parcel) {
            // A negative count throws NegativeArraySizeException when the array is created.
            int count = parcel.readInt();
            ClearKeyConfigEntry[] entries = new ClearKeyConfigEntry[count];
            for (int i = 0; i != count; i++) {
                entries[i] = ClearKeyConfigEntry.CREATOR.createFromParcel(parcel);
            }
            return new ClearKeyConfig(entries);
        }

        @Override
        public ClearKeyConfig[] newArray(int size) {
            return new ClearKeyConfig[size];
        }
    };
    public final ClearKeyConfigEntry[] entries;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ClearKeyConfig(httpHeaders=");
        sb.append(this.httpHeaders);
        sb.append(", isLicenseRenewable=");
        sb.append(this.isLicenseRenewable);
        sb.append(", shouldKeepDrmSessionsAlive=");
        sb.append(this.shouldKeepDrmSessionsAlive);
        sb.append(", entries=");
        String string = Arrays.toString(this.entries);
        string.getClass();
        sb.append(string);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.getClass();
        ClearKeyConfigEntry[] clearKeyConfigEntryArr = this.entries;
        int length = clearKeyConfigEntryArr.length;
        parcel.writeInt(length);
        for (int i2 = 0; i2 != length; i2++) {
            clearKeyConfigEntryArr[i2].writeToParcel(parcel, i);
        }
    }

    public ClearKeyConfig(ClearKeyConfigEntry... clearKeyConfigEntryArr) {
        // Flags 56 include bit 16, so shouldKeepDrmSessionsAlive is false regardless of the false
        // passed before them.
        super(null, C.CLEARKEY_UUID, null, false, 56);
        // A null array throws here; calling with no arguments gives an empty array, which is
        // written as a count of 0.
        clearKeyConfigEntryArr.getClass();
        this.entries = clearKeyConfigEntryArr;
    }
}
