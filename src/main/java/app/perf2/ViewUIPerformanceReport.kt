/*
 * Frame-timing totals for one view: start time, queued slow-frame records and running duration
 * sums.
 */
package app.perf2

import java.util.Queue

data class ViewUIPerformanceReport(
    val viewStartedTimeStamp: Long,
    val slowFramesRecords: Queue<FrameMetricsAggregator.SlowFramesRecord>,
    var totalFramesDurationNs: Long,
    var slowFramesDurationNs: Long,
    var freezeFramesDuration: Long,
    val minViewLifetimeThresholdNs: Long
)
