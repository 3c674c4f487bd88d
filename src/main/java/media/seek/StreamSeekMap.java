package media.seek;

import androidx.media3.extractor.SeekMap;

/**
 * A seek map over a stream's byte positions that also maps a byte position back to its time.
 */
public interface StreamSeekMap extends SeekMap {
    long getPosition(long position);

    long getFirstTimeUs();

    long getEndTimeUs();

    int getSegmentCount();
}
