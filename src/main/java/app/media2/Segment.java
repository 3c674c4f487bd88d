/*
 * A metadata segment with a start time; the third constructor argument is a duration, so start 5
 * and duration 3 give endTime 8.
 */
package app.media2;

import app.metadata2.MetadataHolder;

public final class Segment {
    public final MetadataHolder source;
    public final long startTime;

    public Segment(MetadataHolder metadataHolder, long j, long j2) {
        this.source = metadataHolder;
        this.startTime = j;
        this.endTime = j + j2;
    }

    public final long endTime;
}
