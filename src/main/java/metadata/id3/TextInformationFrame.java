package metadata.id3;

/** ID3 text information frame (T***); value is the frame's text. */
public final class TextInformationFrame extends Id3Frame {

    public final String description;
    public final String value;

    public TextInformationFrame(String id, String description, String value) {
        super(id);
        this.description = description;
        this.value = value;
    }
}
