package features

/**
 * An SDK core that can write out what it holds before a telemetry metric is sent.
 */
interface FlushableSource {
    fun flush()
}
