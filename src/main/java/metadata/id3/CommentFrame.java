/*
 * Holds one ID3 comment: its language, its short description and its text, with the frame id fixed
 * to COMM.
 */
package metadata.id3;

/** ID3 COMM. */
public final class CommentFrame extends Id3Frame {

    public final String language;
    public final String description;
    public final String text;

    public CommentFrame(String language, String description, String text) {
        super("COMM");
        this.language = language;
        this.description = description;
        this.text = text;
    }
}
