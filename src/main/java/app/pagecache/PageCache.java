/*
 * Declares getters and setters for a LogEvent page and a TraceEvent metadata value, plus clear.
 */
package app.pagecache;

import app.dto.serializers.LogEvent;
import app.dto.serializers.TraceEvent;

public interface PageCache {
    void clear();

    LogEvent getPage();

    TraceEvent getMetadata();

    void setMetadata(TraceEvent metadata);

    void setPage(LogEvent page);
}
