/*
 * Receives extractor input along with the number of bytes left, and is told of seeks and reads.
 */
package app.seek;

import androidx.media3.extractor.ExtractorInput;

import java.io.IOException;

public interface SegmentSink {
    boolean load(ExtractorInput input, long bytesLeft) throws IOException;

    void onSeek(long timeUs);

    void onRead(long position, int size);
}
