package app.drm2;

import ads.analytics.CreatorFactory;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.screen.DrmUuids;

import java.util.Arrays;

/**
 * DRM config for ClearKey, holding the key entries alongside the header and session settings from
 * BaseDrmConfig.
 */
public final class ClearKeyConfig extends BaseDrmConfig {
    public static final Parcelable.Creator<ClearKeyConfig> CREATOR = new CreatorFactory(21);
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

    /**
     * Parcel format is the entry count followed by each entry in array order. A null element
     * throws NullPointerException.
     */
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

    /**
     * No license URL and no headers. Passing 56 sets bit 16, so sessions are not kept alive.
     */
    public ClearKeyConfig(ClearKeyConfigEntry... clearKeyConfigEntryArr) {
        super(null, DrmUuids.CLEAR_KEY_UUID, null, false, 56);
        clearKeyConfigEntryArr.getClass();
        this.entries = clearKeyConfigEntryArr;
    }
}
