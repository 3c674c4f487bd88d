/*
 * Holds one ID3 attached picture: its MIME type, its description, its picture-type code and its
 * image bytes, each stored as given with the frame id fixed to APIC.
 */
package metadata.id3;

/** ID3 APIC (attached picture). */
public final class ApicFrame extends Id3Frame {

    public final String mimeType;
    public final String description;
    public final int pictureType;
    public final byte[] pictureData;

    public ApicFrame(String mimeType, String description, int pictureType, byte[] pictureData) {
        super("APIC");
        this.mimeType = mimeType;
        this.description = description;
        this.pictureType = pictureType;
        this.pictureData = pictureData;
    }
}
