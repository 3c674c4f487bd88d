package app.selection

import androidx.media3.common.Format
import audio.AudioQuality
import media.model.MediaTrackRole
import media.quality.VideoQuality
import media.subtitles.SubtitleTrack
import source.config.SourceConfig

/*
 * What TrackPublisher turns a period's media3 formats into: qualities, roles and labels.
 */

/**
 * A video format as the player's VideoQuality. The source's labeling config carries no quality
 * labels (media.model.LabelingConfig has no members), so the format's own label is kept.
 */
@Suppress("UNUSED_PARAMETER")
fun videoQualityOf(format: Format, config: SourceConfig): VideoQuality =
    VideoQuality(
        format.id ?: "",
        format.label,
        format.bitrate,
        format.averageBitrate,
        format.peakBitrate,
        format.codecs,
        format.frameRate,
        format.width,
        format.height,
    )

/** An audio format as the player's AudioQuality; labels as in videoQualityOf. */
@Suppress("UNUSED_PARAMETER")
fun audioQualityOf(format: Format, config: SourceConfig): AudioQuality =
    AudioQuality(
        format.id ?: "",
        format.label,
        format.bitrate,
        format.averageBitrate,
        format.peakBitrate,
        format.codecs,
        format.channelCount,
    )

/**
 * The label a subtitle track is published with. The source's labeling config carries no label
 * function, so it is the track's own.
 */
@Suppress("UNUSED_PARAMETER")
fun labelOf(config: SourceConfig, track: SubtitleTrack): String? = track.label

/**
 * The DASH roles of a format's role flags, as the left-out grab-bag app/navhost/SharedHelpers.kt
 * (buildRoles) maps them.
 */
object TrackRoles {
    private const val SCHEME = "urn:mpeg:dash:role:2011"

    fun toFormatList(format: Format): List<MediaTrackRole> {
        val flags = format.roleFlags
        val roles = ArrayList<MediaTrackRole>()
        fun add(value: String) = roles.add(MediaTrackRole(SCHEME, value, null))
        if ((flags and 1) != 0) add("main")
        if ((flags and 2) != 0) add("alternate")
        if ((flags and 4) != 0) add("supplementary")
        if ((flags and 8) != 0) add("commentary")
        if ((flags and 16) != 0) add("dub")
        if ((flags and 32) != 0) add("emergency")
        if ((flags and 64) != 0 || (flags and 1024) != 0 || (flags and 4096) != 0) add("caption")
        if ((flags and 128) != 0 || (flags and 8192) != 0) add("subtitle")
        if ((flags and 256) != 0) add("sign")
        if ((flags and 512) != 0) add("description")
        if ((flags and 0x100000) != 0) add("forced_subtitle")
        if ((flags and 2048) != 0) add("enhanced-audio-intelligibility")
        return roles.toList()
    }
}
