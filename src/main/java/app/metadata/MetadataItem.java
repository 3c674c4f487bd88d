package app.metadata;

/** An item read from a download's metadata file: its type and the payload that type read. */
public final class MetadataItem {
    public final MetadataType type;
    public final Object payload;

    public MetadataItem(MetadataType type, Object payload) {
        this.type = type;
        this.payload = payload;
    }
}
