/*
 * Holds the license settings shared by every DRM scheme config and moves them across a Parcel. One
 * constructor fills the final fields from arguments and the other fills them from a Parcel.
 * writeToParcel writes licenseUrl, the scheme UUID, the header map as a count followed by
 * key/value pairs, and the keep-alive flag as one byte. The Parcel constructor reads them back in
 * that exact order. Subclasses that call super.writeToParcel append their own fields after this
 * block.
 */
package app.drm2;

import android.os.Build;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;




import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public abstract class BaseDrmConfig implements Parcelable {
    public final String licenseUrl;
    /**
     * Header keys and values are written and read as strings; a null map and an empty map both
     * write a count of 0 and both come back as null.
     */
    public LinkedHashMap httpHeaders;
    public boolean isLicenseRenewable;
    public final boolean shouldKeepDrmSessionsAlive;
    public final UUID uuid;

    /**
     * Bit 16 of i forces shouldKeepDrmSessionsAlive to false whatever z is; the subclasses pass
     * 56, and 56 & 16 is 16, so z is ignored for them. isLicenseRenewable is not an argument and
     * always starts true. A null uuid throws at once through getClass.
     */
    public BaseDrmConfig(String str, UUID uuid, LinkedHashMap linkedHashMap, boolean z, int i) {
        uuid.getClass();
        boolean z2 = (i & 16) != 0 ? false : z;
        this.licenseUrl = str;
        this.uuid = uuid;
        this.httpHeaders = linkedHashMap;
        this.isLicenseRenewable = true;
        this.shouldKeepDrmSessionsAlive = z2;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.getClass();
        parcel.writeString(this.licenseUrl);
        parcel.writeParcelable(new ParcelUuid(this.uuid), i);
        Map map = this.httpHeaders;
        if (map != null) {
            parcel.writeInt(map.size());
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                String str = (String) entry.getKey();
                String str2 = (String) entry.getValue();
                parcel.writeString(str);
                parcel.writeString(str2);
            }
        } else {
            parcel.writeInt(0);
        }
        // Written as 1 or 0 and read back by comparing with 1, so only the byte 1 means true.
        parcel.writeByte(this.shouldKeepDrmSessionsAlive ? (byte) 1 : (byte) 0);
    }

    public BaseDrmConfig(Parcel parcel) {
        UUID uuid;
        LinkedHashMap linkedHashMap = null;
        String readString = parcel.readString();
        ClassLoader classLoader = ParcelUuid.class.getClassLoader();
        // API level 33 and later use the typed readParcelable overload; earlier levels use the
        // class-loader-only form.
        ParcelUuid parcelUuid = (ParcelUuid) (Build.VERSION.SDK_INT >= 33
                ? parcel.readParcelable(classLoader, ParcelUuid.class)
                : parcel.readParcelable(classLoader));
        // A missing ParcelUuid or UUID fails the read with IllegalStateException rather than
        // leaving the final uuid null.
        if (parcelUuid == null || (uuid = parcelUuid.getUuid()) == null) {
            throw new IllegalStateException();
        }
        int readInt = parcel.readInt();
        Integer valueOf = Integer.valueOf(readInt);
        // A zero or negative count leaves the map null, so headers never come back as an empty
        // map.
        if (readInt <= 0) {
            valueOf = null;
        }
        if (valueOf != null) {
            int intValue = valueOf.intValue();
            linkedHashMap = new LinkedHashMap();
            for (int i = 0; i < intValue; i++) {
                linkedHashMap.put(parcel.readString(), parcel.readString());
            }
        }
        this.licenseUrl = readString;
        this.uuid = uuid;
        this.httpHeaders = linkedHashMap;
        // isLicenseRenewable is not in the parcel; every read sets it to true whatever it was
        // before writing.
        this.isLicenseRenewable = true;
        this.shouldKeepDrmSessionsAlive = parcel.readByte() == 1;
    }
}
