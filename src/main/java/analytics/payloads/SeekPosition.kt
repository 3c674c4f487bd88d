package analytics.payloads

import source.config.ConfigExtension

/**
 * Seek position payload containing the current player source and the requested seek time.
 *
 * @property source Current player source
 * @property time Seek destination time
 */
data class SeekPosition(
    val source: ConfigExtension,
    val time: Double,
)
