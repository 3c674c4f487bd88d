package errormapping

import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import app.error.ErrorCode

/**
 * The player-side code and decoder details of an ExoPlayer failure (PlaybackErrorMapper's renderer
 * and unexpected branches).
 */
object CallArguments {
    /**
     * Decoder failures (media3's 4001-4006: init, query, decoding, format beyond the device's
     * capabilities or unsupported, resources reclaimed) are DecoderGeneral; every other failure is
     * General.
     */
    @JvmStatic
    fun toErrorCode(exception: PlaybackException): ErrorCode = when (exception.errorCode) {
        PlaybackException.ERROR_CODE_DECODER_INIT_FAILED,
        PlaybackException.ERROR_CODE_DECODER_QUERY_FAILED,
        PlaybackException.ERROR_CODE_DECODING_FAILED,
        PlaybackException.ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES,
        PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED,
        PlaybackException.ERROR_CODE_DECODING_RESOURCES_RECLAIMED -> ErrorCode.DecoderGeneral
        else -> ErrorCode.General
    }

    /**
     * The failed decoder's details: "type" (video, audio, text... from the renderer's format, or
     * "unknown"), "codec_name" (the decoder's name, null when none was chosen) and
     * "diagnostic_info"; the mapper adds its own entries after these.
     */
    @JvmStatic
    fun buildDecoderData(
        exception: Exception,
        diagnosticInfo: String?,
        codecInfo: MediaCodecInfo?,
        format: Format?,
    ): LinkedHashMap<String, Any?> {
        val mimeType = format?.sampleMimeType ?: codecInfo?.mimeType
        val type = when (MimeTypes.getTrackType(mimeType)) {
            androidx.media3.common.C.TRACK_TYPE_VIDEO -> "video"
            androidx.media3.common.C.TRACK_TYPE_AUDIO -> "audio"
            androidx.media3.common.C.TRACK_TYPE_TEXT -> "text"
            androidx.media3.common.C.TRACK_TYPE_METADATA -> "metadata"
            androidx.media3.common.C.TRACK_TYPE_IMAGE -> "image"
            else -> "unknown"
        }
        return linkedMapOf(
            "type" to type,
            "codec_name" to codecInfo?.name,
            "diagnostic_info" to (diagnosticInfo ?: exception.message),
        )
    }
}
