package metadata.id3;

/** ID3 frame of a type without its own class; data holds the raw frame body. */
public final class BinaryFrame extends Id3Frame {

    public final byte[] data;

    public BinaryFrame(String id, byte[] data) {
        super(id);
        this.data = data;
    }
}
