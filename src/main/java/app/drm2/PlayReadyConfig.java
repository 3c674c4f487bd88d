/*
 * Carries only the base DRM fields, with a parcel layout of the base block followed by two null
 * Parcelable slots. It is built only from a Parcel through CREATOR, which reads the base block and
 * then skips the two slots in the order writeToParcel writes them.
 */
package app.drm2;


import android.os.Parcel;
import androidx.media3.common.C;
import android.os.Parcelable;


public final class PlayReadyConfig extends BaseDrmConfig {
    public static final Parcelable.Creator<PlayReadyConfig> CREATOR;

    static {
        C.PLAYREADY_UUID.getClass();
        CREATOR = new Parcelable.Creator<PlayReadyConfig>() {
            // Reads the fields in the order writeToParcel writes them.
            @Override
            public PlayReadyConfig createFromParcel(Parcel parcel) {
                return new PlayReadyConfig(parcel);
            }

            @Override
            public PlayReadyConfig[] newArray(int size) {
                return new PlayReadyConfig[size];
            }
        };
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.getClass();
        super.writeToParcel(parcel, i);
        parcel.writeParcelable(null, i);
        parcel.writeParcelable(null, i);
    }

    public PlayReadyConfig(Parcel parcel) {
        super(parcel);
        // Both slots are read and dropped, keeping the parcel position in step with the two null
        // writes.
        parcel.readParcelable(PlayReadyConfig.class.getClassLoader());
        parcel.readParcelable(PlayReadyConfig.class.getClassLoader());
    }
}
