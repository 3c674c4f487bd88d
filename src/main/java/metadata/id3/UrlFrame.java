/*
 * Value class for an ID3 frame with a frame id, a description and a URL. Equality and hashing
 * cover all three fields.
 */
package metadata.id3;


import java.util.Objects;

/** ID3 URL frame. */
public final class UrlFrame extends Id3Frame {

    public final String description;
    public final String url;

    public UrlFrame(String id, String description, String url) {
        super(id);
        this.description = description;
        this.url = url;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UrlFrame other = (UrlFrame) obj;
        // The id is compared with equals on this frame's id, while description and url may be null
        // on either side.
        return id.equals(other.id)
                && Objects.equals(description, other.description)
                && Objects.equals(url, other.url);
    }

    @Override
    public int hashCode() {
        // 527 is 17 times 31, so this equals the usual form that starts at 17 and folds in id,
        // description and url with 31; null fields add 0.
        int result = (527 + id.hashCode()) * 31;
        result = (result + (description != null ? description.hashCode() : 0)) * 31;
        return result + (url != null ? url.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The description is left out, so frames that differ only in description print the same.
        return id + ": url=" + url;
    }
}
