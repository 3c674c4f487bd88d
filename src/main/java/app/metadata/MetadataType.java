package app.metadata;

import java.io.DataInputStream;
import java.io.IOException;

/** One kind of item in a download's metadata file: its id in the file and how its payload reads. */
public abstract class MetadataType {
    public final int id;

    protected MetadataType(int id) {
        this.id = id;
    }

    public abstract Object readPayload(DataInputStream input) throws IOException;
}
