/*
 * Time budget in nanoseconds. It starts at 100 ms and refills at 100/1000 = 0.1 ns per elapsed
 * nanosecond.
 */
package app.perf;

import java.util.concurrent.TimeUnit;

public final class FrameBudget {

    public volatile long budgetNanos;
    public volatile long lastSampleNanos;
    public final double refillRate;

    public FrameBudget() {
        this.refillRate = 100.0 / TimeUnit.SECONDS.toMillis(1L);
        this.budgetNanos = TimeUnit.MILLISECONDS.toNanos(100L);
    }
}
