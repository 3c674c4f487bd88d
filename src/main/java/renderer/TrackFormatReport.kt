package renderer

import androidx.media3.common.Metadata
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId

/** Metadata that the metadata renderer read from the period [mediaPeriodId]. */
class TrackFormatReport(
    @JvmField val mediaPeriodId: MediaPeriodId,
    @JvmField val trackGroup: Metadata,
) : RendererReport
