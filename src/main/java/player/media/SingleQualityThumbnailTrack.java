/*
 * A thumbnail track holding one list of thumbnails, which is returned as is by getThumbnails and
 * used for equality, hashing and printing.
 */
package player.media;


import java.util.ArrayList;
import java.util.List;

public final class SingleQualityThumbnailTrack extends ThumbnailTrack {

    /**
     * The constructor stores the caller's list without copying it, so later changes to that list
     * show through getThumbnails and alter equals and hashCode.
     */
    public final ArrayList thumbnails;

    public SingleQualityThumbnailTrack(ArrayList thumbnails) {
        this.thumbnails = thumbnails;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The class is final, so only this exact type passes; null also fails here.
        if (!(other instanceof SingleQualityThumbnailTrack)) {
            return false;
        }
        SingleQualityThumbnailTrack singleQualityThumbnailTrack = (SingleQualityThumbnailTrack) other;
        return this.thumbnails.equals(singleQualityThumbnailTrack.thumbnails);
    }

    @Override
    public final List getThumbnails() {
        return this.thumbnails;
    }

    @Override
    public final int hashCode() {
        return this.thumbnails.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("SingleQualityThumbnailTrack(thumbnails=").append(this.thumbnails).append(')').toString();
    }
}
