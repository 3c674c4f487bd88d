/*
 * A trace writer that neither queues nor sends traces: enqueue passes the root span and a fixed
 * message to the logger, while start and close do nothing.
 */
package app.tracing.writer;

import app.logging4.Settings2;

import com.google.android.gms.internal.atv_ads_framework.k0_2;

public final class LoggingTraceWriter extends TraceWriter {
    public final k0_2 logger;

    public LoggingTraceWriter(Settings2 settings) {
        k0_2 taggedPair;
        String name = LoggingTraceWriter.class.getSimpleName();

        // The logger is built from this class's simple name and the given settings.
        taggedPair = new k0_2(name, settings);

        this.logger = taggedPair;
    }

    @Override
    public void enqueue(TraceItem traceItem) {
        this.logger.u(traceItem.getRootSpan(), "PendingTrace enqueued but won't be reported. Root span: {}");
    }

    @Override
    public void start() {
    }

    @Override
    public void close() {
    }
}
