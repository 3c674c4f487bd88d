package tracing;

import java.util.Map;

/**
 * NamedAttributes for a telemetry metric. Name and map are stored as passed.
 */
public final class MetricEvent extends NamedAttributes {
    public MetricEvent(String str, Map map) {
        super(str, map);
    }
}
