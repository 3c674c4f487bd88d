/*
 * Throttles tasks on a time budget. Each runOrSkip call first refills FrameBudget by a tenth of
 * the elapsed time, capped at 100 ms. If the budget is not negative, it runs the task through
 * MultiTaskLambda and charges the task's run time. Otherwise it sends a skipped-frame event to the
 * rum sink. The time of the last call is stored in lastFrameNanos.
 */
package app.perf;

import android.os.Handler;
import android.os.Looper;

import app.work.TaskRunner;

import java.util.concurrent.TimeUnit;

import collect.Enums;

import feature.FeatureSink;

import norlavo.recorder.MultiTaskLambda;

import telemetry.TelemetryHub;

public final class FrameSkipMonitor {

    /**
     * 64 ms in nanoseconds, which the constructor copies into intervalNanos.
     */
    public static final long FRAME_INTERVAL_NANOS = TimeUnit.MILLISECONDS.toNanos(64L);

    public final FrameBudget budget;
    public final boolean enabled;
    public final Handler handler;
    public final long intervalNanos;
    public boolean active;
    public final TelemetryHub hub;
    public long lastFrameNanos;

    public FrameSkipMonitor(final TelemetryHub hub) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final FrameBudget budget = new FrameBudget();
        this.handler = handler;
        this.intervalNanos = FRAME_INTERVAL_NANOS;
        this.budget = budget;
        this.hub = hub;
        this.enabled = true;
        this.active = true;
    }

    public final void runOrSkip(final TaskRunner r) {
        if (!this.enabled) {
            r.run();
        }
        else {
            MultiTaskLambda callback = new MultiTaskLambda(7, r);
            final FrameBudget b = this.budget;
            // clock() is only checked for null here; every timestamp comes from System.nanoTime.
            this.hub.clock().getClass();
            final long times = System.nanoTime();
            // lastSampleNanos starts at 0, so the first delta is the raw nanoTime value.
            final long delta = times - b.lastSampleNanos;
            // Example: 30 ms since the last sample adds 3 ms of budget, and one full second
            // restores the 100 ms cap.
            b.budgetNanos += (long)(delta * b.refillRate);
            b.budgetNanos = Math.min(TimeUnit.MILLISECONDS.toNanos(100L), b.budgetNanos);
            b.lastSampleNanos = times;
            // A task can start with 0 ns left and overdraw. Example: a 20 ms run leaves -20 ms,
            // which takes 200 ms to refill.
            if (b.budgetNanos >= 0L) {
                this.hub.clock().getClass();
                final long nanoTime = System.nanoTime();
                callback.invoke();
                this.hub.clock().getClass();
                final long nanoTime2 = System.nanoTime();
                this.budget.budgetNanos -= nanoTime2 - nanoTime;
            }
            else {
                // If no rum sink is registered, the skip is not reported.
                final FeatureSink sink = this.hub.sink("rum");
                if (sink != null) {
                    sink.send(Enums.mapOf("type", "sr_skipped_frame"));
                }
            }
        }
        // Runs after every path, including the direct run when disabled.
        this.hub.clock().getClass();
        this.lastFrameNanos = System.nanoTime();
    }
}
