package app.media2

import android.net.Uri
import android.util.Base64
import app.drm2.ClearKeyConfigEntry
import app.selection.ServiceLocator
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import androidx.media3.common.MediaItem
import androidx.media3.common.StreamKey
import media.ads.factory.PlaybackMetadata
import source.config.SourceConfig

/**
 * The members of MediaUtils.java that build; that file stays excluded until the rest of it does.
 */
abstract class MediaUtils {
    companion object {
        @JvmStatic
        fun parseUri(str: String): Uri = Uri.parse(str)

        /**
         * Input is milliseconds. 3723450 formats as "1:02:03.450", trimmed below to "1:02:03.45".
         */
        @JvmStatic
        fun formatTime(j: Long): String {
            val sb = StringBuilder()
            val j2 = j / 1000L
            val j3 = j - 1000L * j2
            var j4 = j2 / 60L
            val j5 = j2 - 60 * j4
            val j6 = j4 / 60L
            // The hours prefix appears only from one hour up; below that, minutes are already
            // under 60.
            if (j6 > 0) {
                j4 -= 60 * j6
                sb.append(j6)
                sb.append(":")
            }
            sb.append(String.format("%02d:%02d.%03d", j4, j5, j3))
            // Strip trailing zeros of the fraction, keeping at least one digit after the point.
            for (length in sb.length - 1 downTo 1) {
                if (sb[length] == '0') {
                    sb.deleteCharAt(length)
                } else {
                    if (sb[length] == '.') {
                        // An all-zero fraction keeps one digit: 5000 gives "00:05.0", not "00:05.".
                        sb.append(0)
                    }
                    return sb.toString()
                }
            }
            return sb.toString()
        }

        /**
         * Manhattan distance: 1920x1080 against 1280x720 gives 640 + 360 = 1000.
         */
        @JvmStatic
        fun resolutionDistance(resolution: Resolution, resolution2: Resolution): Int =
            Math.abs(resolution.width - resolution2.width) + Math.abs(resolution.height - resolution2.height)

        /**
         * Truncates to whole milliseconds before scaling: 1.2345678 s gives 1234 ms, then 1234000 µs.
         */
        @JvmStatic
        fun secondsToMicros(d: Double): Long = (d * 1000.0).toLong() * 1000

        /**
         * The segments from the first one starting at or after [from] up to the last one starting
         * at or before [to]; the list must be sorted by start time.
         */
        @JvmStatic
        fun filterRange(segments: ArrayList<*>, from: Long, to: Long): ArrayList<*> =
            segments.dropWhile { (it as Segment).startTime < from }
                .takeWhile { (it as Segment).startTime <= to }
                .toCollection(ArrayList())

        /**
         * The media item a source plays: its URL and MIME type, the live settings from [metadata]
         * (target latency in seconds becomes the target offset in ms, truncated; the catch-up and
         * fallback rates bound the playback speed) and, when [streamKeys] is given, those keys.
         */
        @JvmStatic
        fun toMediaItem(sourceConfig: SourceConfig, streamKeys: List<*>?, metadata: PlaybackMetadata): MediaItem.Builder {
            val live = MediaItem.LiveConfiguration.Builder()
            metadata.targetLatency?.let { live.setTargetOffsetMs((it * 1000.0).toLong()) }
            live.setMaxPlaybackSpeed(metadata.catchupConfig.playbackRate)
            live.setMinPlaybackSpeed(metadata.fallbackConfig.playbackRate)
            val builder = MediaItem.Builder()
                .setLiveConfiguration(live.build())
                .setUri(sourceConfig.url?.let(Uri::parse))
                .setMimeType(mimeTypeOf(sourceConfig))
            if (streamKeys != null) {
                builder.setStreamKeys(streamKeys.map { it as StreamKey })
            }
            return builder
        }

        /** The MIME type of the source's stream type (DASH, HLS, Smooth or progressive MP4). */
        @JvmStatic
        fun mimeTypeOf(sourceConfig: SourceConfig): String =
            when (StreamFormatMap.sourceVersionCases[sourceConfig.type.ordinal]) {
                1 -> "application/dash+xml"
                2 -> "application/x-mpegURL"
                3 -> "application/vnd.ms-sstr+xml"
                4 -> "video/mp4"
                else -> throw NoWhenBranchMatchedException()
            }
    
        /** The player graph's providers of the cast context helper (ServiceLocator kind 28) and of kind 27. */
        @JvmField
        val urlMapper = ServiceLocator(28)

        @JvmField
        val hexMapper = ServiceLocator(27)

        /** The playlist component's (app/di2/ComponentImpl) provider of ServiceLocator kind 26. */
        @JvmField
        val uriMapper = ServiceLocator(26)

        /**
         * A ClearKey entry as a JSON Web Key: kty "oct", the key and its id in unpadded URL-safe
         * Base64 (odd-length hex gets a leading 0). Without a kid in the entry, [keyId] is the key
         * id unchanged.
         */
        @JvmStatic
        fun toJsonWebKey(entry: ClearKeyConfigEntry, keyId: String): JsonObject {
            val kid = entry.kid?.let { Base64.encodeToString(hexToBytes(if (it.length % 2 != 0) "0$it" else it), 11) }
            val key = if (entry.key.length % 2 != 0) "0" + entry.key else entry.key
            return JsonObject(
                linkedMapOf(
                    "kty" to JsonPrimitive("oct"),
                    "kid" to JsonPrimitive(kid ?: keyId),
                    "k" to JsonPrimitive(Base64.encodeToString(hexToBytes(key), 11)),
                )
            )
        }

        /** "0a1f" gives {0x0a, 0x1f}; odd-length input gives an empty array. */
        @JvmStatic
        fun hexToBytes(str: String): ByteArray {
            if (str.length % 2 != 0) return ByteArray(0)
            return ByteArray(str.length / 2) { i ->
                ((Character.digit(str[2 * i], 16) shl 4) + Character.digit(str[2 * i + 1], 16)).toByte()
            }
        }

        /**
         * Whether two labels are the same, null equal only to null (BaseTrackSource compares a
         * quality's resolved label with its own).
         */
        @JvmStatic
        fun matches(a: Any?, b: Any?): Boolean = a == b
    }
}
