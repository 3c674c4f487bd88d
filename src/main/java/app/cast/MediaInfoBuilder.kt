/*
 * Converts a SourceConfig and the remote control options into a Cast MediaInfo. The source url
 * serves as both the content id and the content URL, with a mime type, generic metadata and
 * indexed subtitle tracks. DRM settings, the source metadata and the credential flags are
 * serialized into custom data JSON for the receiver.
 */
package app.cast

import android.util.Base64
import cast.MediaCategory
import cast.RemoteControlConfig
import app.casting.caf.CafDrmConfig
import app.casting.caf.CafSourceOptions
import app.casting.caf.MediaInfoCustomData
import app.drm2.BaseDrmConfig
import app.drm2.ClearKeyConfig
import app.drm3.DrmSystem
import app.media2.MediaUtils.Companion.toJsonWebKey as clearKeyEntryToJson
import app.media2.MediaUtils.Companion.mimeTypeOf
import app.serialization.castJson
import androidx.media3.common.C
import media.subtitles.SubtitleTrack
import com.google.android.gms.cast.MediaInfo
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.putJsonArray
import org.json.JSONObject
import source.config.SourceConfig

class MediaInfoBuilder(
    private val mediaItem: SourceConfig,
    private val castOptions: RemoteControlConfig,
) {

    /** The source config the media info is built from (QueueDataBuilder compares its url). */
    val config: SourceConfig
        get() = mediaItem

    fun toMediaInfo(): MediaInfo {

        val metadata = MediaMetadataMapper.toMediaMetadata(
            mediaItem,
            MediaCategory.Generic,
        )

        val mediaInfoBuilder = MediaInfo.Builder(mediaItem.url)
            .setContentUrl(mediaItem.url)
            .setStreamType(MediaInfo.STREAM_TYPE_NONE)
            .setContentType(mimeTypeOf(mediaItem))
            .setMetadata(metadata)

        val drmConfig: BaseDrmConfig? = mediaItem.drmConfig
        val mediaInfoDrmConfig = if (drmConfig != null) {
            val uuid = drmConfig.uuid
            // Only Widevine, PlayReady and ClearKey UUIDs are accepted; any other DRM config makes
            // toMediaInfo throw.
            val system = when (uuid) {
                C.WIDEVINE_UUID -> DrmSystem.Widevine
                C.PLAYREADY_UUID -> DrmSystem.Playready
                C.CLEARKEY_UUID -> DrmSystem.Clearkey
                else -> throw IllegalArgumentException("Unknown DRM system: $uuid")
            }
            val url = when (drmConfig) {
                is ClearKeyConfig -> {
                    // ClearKey keys are put inline as a data URL: a JSON object with a "keys"
                    // array is encoded as URL-safe base64 with no line wrapping and no padding, so
                    // no license server is contacted.
                    val byteArray = buildJsonObject {
                        putJsonArray("keys") {
                            for (key in drmConfig.entries) {
                                add(clearKeyEntryToJson(key, ""))
                            }
                        }
                    }.toString()
                        .encodeToByteArray()
                    val base64 = Base64.encodeToString(
                        byteArray,
                        Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING,
                    )
                    "data:application/json;base64,$base64"
                }

                else -> drmConfig.licenseUrl ?: ""
            }
            val headers = drmConfig.httpHeaders.orEmpty()
            // Entries with null header keys are dropped and null values become empty strings
            // before the unchecked cast to a non-null map.
            val cleanedHeaders = headers.filterKeys { it != null }.mapValues { it.value ?: "" }
            CafDrmConfig(
                system,
                url,
                cleanedHeaders as Map<String, String>,
                castOptions.sendDrmLicenseRequestsWithCredentials,
            )
        } else {
            null
        }

        val mediaInfoSourceOptions = CafSourceOptions(
            castOptions.sendSegmentRequestsWithCredentials,
            castOptions.sendManifestRequestsWithCredentials,
        )

        val customData = MediaInfoCustomData(
            mediaInfoDrmConfig,
            mediaItem.metadata as Map<String, String>?,
            mediaInfoSourceOptions,
        )

        // The DTO is encoded with castJson and then re-parsed into an org.json JSONObject, because
        // that is the type setCustomData accepts.
        val customDataJson = castJson.encodeToString(
            serializer = MediaInfoCustomData.serializer(),
            value = customData,
        )

        mediaInfoBuilder.setCustomData(JSONObject(customDataJson))

        val mediaInfo = mediaInfoBuilder
            .apply {

                // add subtitles
                val castSubtitleTracks = mediaItem.subtitleTracks.mapIndexed { index, track ->
                    MediaTrackFactory.toMediaTrack(track as SubtitleTrack, index.toLong())
                }
                // Track ids are the list positions, 0, 1, 2 and so on; the cast inside the mapping
                // throws if an entry is not a SubtitleTrack.
                setMediaTracks(castSubtitleTracks)
            }.build()
        return mediaInfo
    }
}
