package media.config

import android.os.Parcelable
import app.decoder.DecoderConfig
import kotlinx.parcelize.Parcelize
import media.model.FilterMode

/**
 * Player/playback preferences/specifications/etc
 */
@Parcelize
data class PlaybackConfig @JvmOverloads constructor(
        val isAutoplayEnabled: Boolean = false,
        val isMuted: Boolean = false,
        val isTimeShiftEnabled: Boolean = true,
        val videoCodecPriority: List<String> = listOf("av1", "hevc", "hvc", "vp9", "avc"),
        val audioCodecPriority: List<String> = listOf("ec-3", "mp4a.a6", "ac-3", "mp4a.a5", "mp4a.40"),
        val decoderConfig: DecoderConfig = DecoderConfig(false),

        val isTunneledPlaybackEnabled: Boolean = false,
        val seekMode: SeekMode = SeekMode.Exact,
        val forcedSubtitleCallback: Parcelable? = null,

        val audioFilter: FilterMode = FilterMode.Loose,
        val videoFilter: FilterMode = FilterMode.Loose,

        val handleAudioFocus: Boolean = false,
        val handleAudioBecomingNoisy: Boolean = false
) : Parcelable
