/*
 * Base for trace writers; hasFilter defaults to false, and close comes from AutoCloseable.
 */
package app.tracing.writer;

public abstract class TraceWriter implements AutoCloseable {
    public abstract void enqueue(TraceItem traceItem);

    public boolean hasFilter() {
        return false;
    }

    public abstract void start();
}
