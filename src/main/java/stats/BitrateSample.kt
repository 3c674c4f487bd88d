package stats

/**
 * One sample that `app.metrics.SampleCollector` averages: [value] in bytes (the collector's
 * average bitrate is the mean of the values times 8) and an optional [longValue], averaged on its
 * own over the samples that carry one.
 */
class BitrateSample(val value: Long, val longValue: Long?)
