package tracing2;

/**
 * Enum of four constants with no fields or methods, with ordinals 0 to 3 in declared order.
 */
public enum PropagationStyle {
   DATADOG,
   B3,
   B3MULTI,
   TRACECONTEXT;
}
