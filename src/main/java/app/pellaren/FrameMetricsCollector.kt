/*
 * Adds up per-screen UI frame timing from FrameData callbacks into ViewUiPerformanceReport entries
 * keyed by currentScreen, and bumps the matching SlowFramesTelemetry counters in config. Each
 * accepted frame adds to its screen's total duration. Janky frames no longer than 700 ms also add
 * to the slow total and either extend the last slow record, if they start within about 16.7 ms of
 * it, or open a new one. Entries sit in a concurrent map, and each one is updated under its own
 * lock.
 */
package app.pellaren

import androidx.metrics.performance.FrameData
import app.clock2.Clock
import app.collections.BoundedQueue
import app.core.ComponentHolder
import app.framestate.FrameDataObserver
import app.insights.InsightsCollector
import metrics.FrameMetricsData
import app.perf2.FrameRecord
import app.perf2.ViewUiPerformanceReport
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.min

/**
 * Implements [FrameDataObserver] to receive frame performance data
 * and store it in [entries].
 */
internal class FrameMetricsCollector(
    private val config: ComponentHolder,
    private val insightsCollector: InsightsCollector,
    timeProvider: Clock
) : FrameDataObserver {

    /**
     * Frames that start before this value are counted as missed and not recorded. New reports take
     * it as their first argument.
     */
    @Volatile
    var lastFrameNanos: Long = System.nanoTime()
    /**
     * One report per screen name, shared by all threads that deliver frames.
     */
    private val entries = ConcurrentHashMap<String, ViewUiPerformanceReport>()

    /**
     * While this is null, every frame is dropped without being counted.
     */
    @Volatile
    var currentScreen: String? = null

    override fun onFrameMetricsData(data: FrameMetricsData) { /* no-op */ }

    override fun onFrame(volatileFrameData: FrameData) {
        val screenName = currentScreen
        if (screenName == null || volatileFrameData.frameStartNanos < lastFrameNanos) {
            // Without a current screen the frame is dropped; a frame older than the last reset is a missed frame.
            if (screenName != null) {
                // A missed frame is counted only when config already holds telemetry for the
                // screen.
                config.slowFramesTelemetry[screenName]?.missedFrameCount?.incrementAndGet()
            }
            return
        }
        val totalDuration = volatileFrameData.frameDurationUiNanos
        val currentFrameStartTime = volatileFrameData.frameStartNanos

        val entry = getOrCreateEntry(screenName)

        // The lock on the entry keeps the total, the slow total and the records consistent when
        // frames arrive concurrently.
        synchronized(entry) {
            entry.totalFramesDurationNs += totalDuration
            if (totalDuration > MAX_SCREEN_METRICS_THRESHOLD || !volatileFrameData.isJank) {
                // Overlong or non-janky frames only update the total duration, not the slow frames
                config.slowFramesTelemetry[screenName]?.ignoredFramesCount?.incrementAndGet()
                return
            }
            entry.slowFramesDurationNs += totalDuration
            config.slowFramesTelemetry[screenName]?.slowFramesCount?.incrementAndGet()
            val lastRecord = entry.slowFramesRecords.lastOrNull()
            // For the first slow record, timeDiff is 0.
            val timeDiff = currentFrameStartTime - (lastRecord?.startTimestampNs ?: currentFrameStartTime)
            // This compares start times, not end times. For example, a slow frame starting 10 ms
            // after the last record's start is merged, while one starting 20 ms after opens a new
            // record.
            if (lastRecord != null && timeDiff <= MERGE_THRESHOLD_NS) {
                // Successive slow frames, merging them.
                lastRecord.durationNs = min(
                    lastRecord.durationNs + totalDuration,
                    MAX_SCREEN_METRICS_THRESHOLD - 1
                )
            } else {
                // Recording the slow frames start and duration
                if (totalDuration > 0L) {
                    // A zero-length frame opens no record.
                    entry.slowFramesRecords.add(
                        FrameRecord(
                            startTimestampNs = currentFrameStartTime,
                            durationNs = totalDuration
                        )
                    )
                }
            }
        }
    }

    /**
     * When two threads race, putIfAbsent keeps the report stored first, so both threads update the
     * same object.
     */
    private fun getOrCreateEntry(cur: String) = entries[cur]
        ?: ViewUiPerformanceReport(
            lastFrameNanos,
            BoundedQueue(1000),
            0L,
            0L,
            0L,
            1_000_000_000L
        ).let { newEntry ->
        entries.putIfAbsent(cur, newEntry) ?: newEntry
    }

    private companion object {
        /**
         * 700 ms in nanoseconds. Longer frames are ignored, and merged durations are capped just
         * below this value.
         */
        const val MAX_SCREEN_METRICS_THRESHOLD = 700_000_000L
        /**
         * About 16.7 ms in nanoseconds between slow-frame starts, within which frames are merged.
         */
        const val MERGE_THRESHOLD_NS = 16_666_666L
    }
}
