/*
 * Successful Result wrapping the parsed thumbnail list, with value equality: two results are equal
 * when their lists hold equal elements in the same order, and the hash follows the list. toString
 * prints it as Success(thumbnails=[...]).
 */
package app.thumbnail;

import player.media.Result;

import java.util.ArrayList;

public final class ThumbnailsResult extends Result {
    public final ArrayList thumbnails;

    public ThumbnailsResult(ArrayList arrayList) {
        this.thumbnails = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ThumbnailsResult) && this.thumbnails.equals(((ThumbnailsResult) obj).thumbnails);
    }

    @Override
    public final int hashCode() {
        return this.thumbnails.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Success(thumbnails=");
        sb.append(this.thumbnails);
        sb.append(')');
        return sb.toString();
    }
}
