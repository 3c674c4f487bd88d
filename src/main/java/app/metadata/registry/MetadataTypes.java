package app.metadata.registry;

import androidx.media3.common.StreamKey;

import app.metadata.MetadataType;

import java.io.DataInputStream;
import java.io.IOException;

/** The item types of a download's metadata file that an offline source reads. */
public final class MetadataTypes {
    /** A media3 StreamKey of the downloaded streams: period index, group index, stream index. */
    public static final MetadataType STREAM_KEY = new MetadataType(0) {
        @Override
        public Object readPayload(DataInputStream input) throws IOException {
            int periodIndex = input.readInt();
            int groupIndex = input.readInt();
            int streamIndex = input.readInt();
            return new StreamKey(periodIndex, groupIndex, streamIndex);
        }
    };

    public static final MetadataType[] OFFLINE_TYPES = {STREAM_KEY};

    private MetadataTypes() {
    }
}
