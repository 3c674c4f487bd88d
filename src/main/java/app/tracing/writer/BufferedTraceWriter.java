/*
 * A trace writer that hands sampled traces to a bounded queue of 4096 entries, alongside a daemon
 * worker thread that is built in the constructor around a TaskRunner given this writer and
 * launched by start. enqueue marks a trace sampled before offering it and undoes that if the queue
 * refuses it. close offers a poison pill, waits for the queued counter to move past its earlier
 * value, then sets closed, interrupts the worker and joins it for up to 800 ms.
 */
package app.tracing.writer;

import app.work.TaskRunner;

import java.util.concurrent.TimeUnit;

import java.util.concurrent.atomic.AtomicInteger;

import queues.BoundedQueue;

import threads.TraceThreads;

import threads.UncaughtLogger;

import tracecore.WriterConfig;

import tracerconfig.TracerConfig;

public final class BufferedTraceWriter extends TraceWriter {
    public static final long FLUSH_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5);
    public static final long SHUTDOWN_POLL_NANOS = TimeUnit.MILLISECONDS.toNanos(500);
    /**
     * Set by close; when it is already true, both waiting loops in close end early.
     */
    public volatile boolean closed = false;
    public final WriterConfig config;
    public final LinearAdSurrogate filter;
    public final BoundedQueue queue = new BoundedQueue(4096);
    public final Thread workerThread;
    public final AtomicInteger queuedCount = new AtomicInteger(0);

    public BufferedTraceWriter(WriterConfig config, TracerConfig tracerConfig) {
        this.config = config;
        // The filter exists only when tracerConfig.filterEnabled is set, and hasFilter reports
        // exactly that.
        this.filter = tracerConfig.filterEnabled ? new LinearAdSurrogate(tracerConfig) : null;

        TaskRunner task = new TaskRunner(10, this);

        Thread thread = new Thread(TraceThreads.THREAD_GROUP, task, "dd-trace-monitor");

        // As a daemon, the worker alone does not keep the process alive.
        thread.setDaemon(true);
        thread.setContextClassLoader(null); // the worker gets no context class loader

        thread.setUncaughtExceptionHandler(new UncaughtLogger());

        this.workerThread = thread;
    }

    @Override
    public void start() {
        this.workerThread.start();
    }

    @Override
    public void enqueue(TraceItem trace) {
        // Only a trace whose setSampled(true) returns true is offered to the queue.
        if (trace.setSampled(true)) {
            if (!queue.offer(trace)) {
                // the queue did not take the trace: mark it unsampled again
                trace.setSampled(false);
                if (trace.isFinished()) {
                    trace.finish();
                }
            }
        }
    }

    @Override
    public boolean hasFilter() {
        return filter != null;
    }

    @Override
    public void close() {
        // If the worker is not running, no pill is sent and close goes straight to marking the
        // writer closed.
        if (this.workerThread.isAlive()) {
            // publish a poison pill, retrying until it is accepted or the writer is closed
            int enqueuedCount = queuedCount.get();
            int attempts = 1;
            boolean published = queue.offer(PoisonPill.INSTANCE);
            while (!closed && !published) {
                attempts = waitAtLeastAttempts(attempts);
                published = queue.offer(PoisonPill.INSTANCE);
            }

            // wait until the counter moves past the value read before the pill was offered
            int currentCount = queuedCount.get();
            // Keeps looping while the counter is still at or below the snapshot taken before the
            // pill was offered.
            while (!closed && enqueuedCount >= currentCount) {
                attempts = waitAtLeastAttempts(attempts);
                currentCount = queuedCount.get();
            }
        }

        closed = true;
        this.workerThread.interrupt();

        try {
            // Waits at most 800 ms for the worker to exit; an interrupt during the wait is
            // ignored.
            this.workerThread.join(800);
        } catch (InterruptedException ignore) {
        }
    }

    /**
     * Backoff between retries: attempts 1 to 3 yield the thread, and 4 and up sleep 10 ms. Each
     * call returns attempts plus one, so starting from 1 the fourth wait is the first to sleep.
     */
    private int waitAtLeastAttempts(int attempts) {
        if (attempts <= 3) {
            Thread.yield();
        } else {
            sleepQuietly(10);
        }
        return ++attempts;
    }

    /**
     * Any Throwable from the sleep is ignored and the caller carries on.
     */
    private static void sleepQuietly(long millis) {
        try {
            Thread.sleep(millis);
        } catch (Throwable ignore) {
        }
    }

}
