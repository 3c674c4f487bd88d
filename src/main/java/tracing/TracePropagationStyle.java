/*
 * Lists four trace propagation formats: Datadog, B3, B3 multi-header and W3C Trace Context.
 */
package tracing;

public enum TracePropagationStyle {
    DATADOG,
    B3,
    B3MULTI,
    TRACECONTEXT
}
