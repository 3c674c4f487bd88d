package renderer

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo

/** A decoder failed to initialise and the renderer falls back to [fallbackDecoder]. */
class DecoderInitFallbackReport(
    @JvmField val decoder: MediaCodecInfo,
    @JvmField val error: Exception,
    @JvmField val fallbackDecoder: MediaCodecInfo,
) : RendererReport
