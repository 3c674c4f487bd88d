package metadata.id3;

/**
 * Base of the ID3 frames in timed metadata; id is the four-character frame id (for example "PRIV").
 */
public abstract class Id3Frame {

    public final String id;

    protected Id3Frame(String id) {
        this.id = id;
    }
}
