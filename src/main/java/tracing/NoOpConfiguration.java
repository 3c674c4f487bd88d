/*
 * Stateless UiHost subtype reached through its single shared INSTANCE.
 */
package tracing;

public final class NoOpConfiguration extends UiHost {
    public static final NoOpConfiguration INSTANCE = new NoOpConfiguration();
}
