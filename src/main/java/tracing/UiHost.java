package tracing;

/**
 * Common base of the internal telemetry events (a log, an error or a metric) that the SDK logger
 * hands to the rum feature.
 */
public abstract class UiHost {
}
