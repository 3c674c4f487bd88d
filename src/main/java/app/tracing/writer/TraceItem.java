/*
 * Operations a trace writer needs on a pending trace: sampling, finishing, start time, age check
 * and root span.
 */
package app.tracing.writer;

public interface TraceItem {
    void finish();

    long getStartTime();

    BandwidthMeterType getRootSpan();

    boolean isFinished();

    boolean isOlderThan(long thresholdNanos);

    boolean setSampled(boolean isSampled);
}
