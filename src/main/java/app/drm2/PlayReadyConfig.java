package app.drm2;

import ads.analytics.CreatorFactory;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.screen.DrmUuids;

/**
 * The static block fails with NullPointerException while the class initialises if PLAYREADY_UUID
 * is null.
 */
public final class PlayReadyConfig extends BaseDrmConfig {
    public static final Parcelable.Creator<PlayReadyConfig> CREATOR;

    static {
        DrmUuids.PLAYREADY_UUID.getClass();
        CREATOR = new CreatorFactory(24);
    }

    /**
     * Appends two null slots after the base fields.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.getClass();
        super.writeToParcel(parcel, i);
        parcel.writeParcelable(null, i);
        parcel.writeParcelable(null, i);
    }

    public PlayReadyConfig(Parcel parcel) {
        super(parcel);
    }
}
