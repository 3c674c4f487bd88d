/*
 * Holds one ID3 encapsulated object: its MIME type, file name, description and raw bytes, all kept
 * as given, with the frame id fixed to GEOB.
 */
package metadata.id3;

/** ID3 GEOB (general encapsulated object). */
public final class GeobFrame extends Id3Frame {

    public final String mimeType;
    public final String filename;
    public final String description;
    public final byte[] data;

    public GeobFrame(String mimeType, String filename, String description, byte[] data) {
        super("GEOB");
        this.mimeType = mimeType;
        this.filename = filename;
        this.description = description;
        this.data = data;
    }
}
