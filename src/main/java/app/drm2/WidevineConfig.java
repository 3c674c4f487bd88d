/*
 * Adds a mutable preferredSecurityLevel string to the base DRM fields. The String constructor
 * takes only a license URL and ties the config to C.WIDEVINE_UUID, with no headers and keep-alive
 * off. The parcel form is the base block, then preferredSecurityLevel, then two null Parcelable
 * slots. The Parcel constructor used by CREATOR reads them back in that order.
 */
package app.drm2;



import android.os.Parcel;
import androidx.media3.common.C;
import android.os.Parcelable;


import java.util.UUID;

public final class WidevineConfig extends BaseDrmConfig {
    public static final Parcelable.Creator<WidevineConfig> CREATOR;
    public static final UUID WIDEVINE_UUID;
    /**
     * Starts null from the String constructor; a null value is written and read back as null.
     */
    public String preferredSecurityLevel;

    static {
        UUID uuid = C.WIDEVINE_UUID;
        uuid.getClass();
        WIDEVINE_UUID = uuid;
        CREATOR = new Parcelable.Creator<WidevineConfig>() {
            // Reads the fields in the order writeToParcel writes them.
            @Override
            public WidevineConfig createFromParcel(Parcel parcel) {
                return new WidevineConfig(parcel);
            }

            @Override
            public WidevineConfig[] newArray(int size) {
                return new WidevineConfig[size];
            }
        };
    }

    public WidevineConfig(String str) {
        // Flags 56 include bit 16, so keep-alive is forced off.
        super(str, WIDEVINE_UUID, null, false, 56);
        WIDEVINE_UUID.getClass();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("WidevineConfig(licenseUrl=");
        sb.append(this.licenseUrl);
        sb.append(", httpHeaders=");
        sb.append(this.httpHeaders);
        sb.append(", isLicenseRenewable=");
        sb.append(this.isLicenseRenewable);
        sb.append(", shouldKeepDrmSessionsAlive=");
        sb.append(this.shouldKeepDrmSessionsAlive);
        sb.append(", preferredSecurityLevel=");
        return sb.append(this.preferredSecurityLevel).append(", prepareMessageCallback=null, prepareLicenseCallback=null)").toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.getClass();
        super.writeToParcel(parcel, i);
        parcel.writeString(this.preferredSecurityLevel);
        parcel.writeParcelable(null, i);
        parcel.writeParcelable(null, i);
    }

    public WidevineConfig(Parcel parcel) {
        super(parcel);
        // Read before the two skipped slots to match the write order.
        this.preferredSecurityLevel = parcel.readString();
        parcel.readParcelable(WidevineConfig.class.getClassLoader());
        parcel.readParcelable(WidevineConfig.class.getClassLoader());
    }
}
