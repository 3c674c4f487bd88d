package metadata.id3;

import app.typed.Typed;

/**
 * Base of the ID3 frames in timed metadata; id is the four-character frame id (for example "PRIV").
 */
public abstract class Id3Frame implements Typed {

    public final String id;

    protected Id3Frame(String id) {
        this.id = id;
    }

    /** Every ID3 frame is a metadata entry of type "ID3". */
    @Override
    public String getType() {
        return "ID3";
    }
}
