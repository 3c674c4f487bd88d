/*
 * Adds an operator vault string to the base DRM fields. Its parcel layout is the base block, then
 * operatorVault, then two null Parcelable slots that toString labels as the message and license
 * callbacks. The Parcel constructor, reached through CREATOR, reads the same sequence and only
 * skips the two slots, so the writer and the reader must change together.
 */
package app.drm2;


import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import app.player5.DrmSchemeIds;

import java.util.UUID;

public final class NagraConnectConfig extends BaseDrmConfig {
    public static final Parcelable.Creator<NagraConnectConfig> CREATOR;
    public final String operatorVault;

    static {
        UUID uuid = DrmSchemeIds.DRM_SCHEME_UUID;
        CREATOR = new Parcelable.Creator<NagraConnectConfig>() {
            // Reads the fields in the order writeToParcel writes them.
            @Override
            public NagraConnectConfig createFromParcel(Parcel parcel) {
                return new NagraConnectConfig(parcel);
            }

            @Override
            public NagraConnectConfig[] newArray(int size) {
                return new NagraConnectConfig[size];
            }
        };
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NagraConnectConfig(licenseUrl=");
        sb.append(this.licenseUrl);
        sb.append(", httpHeaders=");
        sb.append(this.httpHeaders);
        sb.append(", isLicenseRenewable=");
        sb.append(this.isLicenseRenewable);
        sb.append(", shouldKeepDrmSessionsAlive=");
        sb.append(this.shouldKeepDrmSessionsAlive);
        sb.append(", operatorVault='");
        // The callbacks are printed as the literal null because none are stored.
        return sb.append(this.operatorVault).append("', prepareMessageCallback=null, prepareLicenseCallback=null)").toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.getClass();
        super.writeToParcel(parcel, i);
        parcel.writeString(this.operatorVault);
        // Two null entries hold the callbacks' places so that the reader's two readParcelable
        // calls stay aligned.
        parcel.writeParcelable(null, i);
        parcel.writeParcelable(null, i);
    }

    public NagraConnectConfig(Parcel parcel) {
        super(parcel);
        String readString = parcel.readString();
        // A null vault fails the read with IllegalStateException rather than leaving the final
        // field null.
        if (readString != null) {
            this.operatorVault = readString;
            ClassLoader classLoader = NagraConnectConfig.class.getClassLoader();
            // API level 33 and later use the typed readParcelable overload; earlier levels use the
            // class-loader-only one.
            int i = Build.VERSION.SDK_INT;
            // The two callback slots are only read past; their values are not kept.
            if (i >= 33) {
                parcel.readParcelable(classLoader, Parcelable.class);
            } else {
                parcel.readParcelable(classLoader);
            }
            ClassLoader classLoader2 = classLoader;
            if (i >= 33) {
                parcel.readParcelable(classLoader2, Parcelable.class);
                return;
            }
            parcel.readParcelable(classLoader2);
            return;
        }
        throw new IllegalStateException("Could not get operator vault from parcel.");
    }
}
