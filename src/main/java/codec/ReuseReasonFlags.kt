/*
 * Maps each configured force-reuse reason to the media3 decoder-reuse discard-reason bit flag it
 * stands for.
 */
package codec

import androidx.media3.exoplayer.DecoderReuseEvaluation
import media.config.ForceReuseVideoCodecReason

/** The media3 codec discard reason that each configured force-reuse reason covers. */
object ReuseReasonFlags {
    /**
     * The when has no else branch, so a new reason constant will not compile until it is mapped
     * here.
     */
    @JvmStatic
    fun toFlag(reason: ForceReuseVideoCodecReason): Int = when (reason) {
        ForceReuseVideoCodecReason.ColorInfoMismatch -> DecoderReuseEvaluation.DISCARD_REASON_VIDEO_COLOR_INFO_CHANGED
        ForceReuseVideoCodecReason.MaxInputSizeExceeded -> DecoderReuseEvaluation.DISCARD_REASON_MAX_INPUT_SIZE_EXCEEDED
        ForceReuseVideoCodecReason.MaxResolutionExceeded -> DecoderReuseEvaluation.DISCARD_REASON_VIDEO_MAX_RESOLUTION_EXCEEDED
    }
}
