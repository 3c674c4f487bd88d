/*
 * A MediaTrack2 for thumbnail tracks that can travel in a Parcel; CREATOR restores instances
 * through the Parcel constructor, and toString lists url, label, id, default flag and roles.
 */
package app.thumbnail2;

import android.os.Parcel;
import android.os.Parcelable;

import media.model.MediaTrack2;

import java.util.UUID;


public final class ThumbnailTrack extends MediaTrack2 {
    public static final Parcelable.Creator<ThumbnailTrack> CREATOR = new Parcelable.Creator<ThumbnailTrack>() {
        @Override
        public ThumbnailTrack createFromParcel(Parcel source) {
            return new ThumbnailTrack(source);
        }

        @Override
        public ThumbnailTrack[] newArray(int size) {
            return new ThumbnailTrack[size];
        }
    };

    public ThumbnailTrack(Parcel source) {
        super(source);
    }

    public ThumbnailTrack(String url, String id) {
        super(url, id);
    }

    public ThumbnailTrack(String url) {
        // A new random UUID becomes the id, so two tracks built from the same url still get
        // distinct ids; the null check on url runs only after super has received it.
        super(url, UUID.randomUUID().toString());
        url.getClass();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ThumbnailTrack(url=");
        sb.append(this.getUrl());
        sb.append(", label=");
        sb.append(this.getLabel());
        sb.append(", id='");
        sb.append(this.getId());
        sb.append("', isDefault=");
        sb.append(this.isDefault());
        sb.append(", roles=");
        return sb.append(this.getRoles()).append(')').toString();
    }
}
