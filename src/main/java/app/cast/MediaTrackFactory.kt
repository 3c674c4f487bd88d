/*
 * Builds a Cast text track of subtitle subtype from a SubtitleTrack. It sets the label, url and
 * language, limits the roles to a fixed set, and takes the content type from the track or, failing
 * that, from the URL's extension.
 */
package app.cast

import com.google.android.gms.cast.MediaTrack
import media.model.MediaTrackRole
import media.subtitles.SubtitleTrack
import java.util.regex.Pattern

object MediaTrackFactory {

    fun toMediaTrack(trackSource: SubtitleTrack, trackId: Long): MediaTrack {
        val trackRoles = when {
            // A forced track gets a "forced_subtitle" role added only when none exists, so the
            // role is never duplicated.
            trackSource.isForced && trackSource.roles.none { it.value == "forced_subtitle" } -> trackSource.roles + MediaTrackRole(
                "",
                "forced_subtitle",
                null,
            )

            else -> trackSource.roles
        }
        // Keep only the roles that Cast knows about
        val validRoles = trackRoles
            .mapNotNull {
                // Roles outside this list become null and are dropped by mapNotNull.
                when (it.value) {
                    "main" -> "main"
                    "alternate" -> "alternate"
                    "supplementary" -> "supplementary"
                    "commentary" -> "commentary"
                    "dub" -> "dub"
                    "emergency" -> "emergency"
                    "caption" -> "caption"
                    "subtitle" -> "subtitle"
                    "sign" -> "sign"
                    "description" -> "description"
                    "forced_subtitle" -> "forced_subtitle"
                    else -> null
                }
            }

        val trackObj = MediaTrack.Builder(trackId, MediaTrack.TYPE_TEXT)
            .setName(trackSource.label)
            .setSubtype(MediaTrack.SUBTYPE_SUBTITLES)
            .setContentId(trackSource.url)
            .setLanguage(trackSource.language)
            .setRoles(validRoles)

        // An explicit mimeType wins. Otherwise the extension is tested case-insensitively, in
        // order, at the end of the URL or just before a query: "en.VTT?x=1" gives text/vtt,
        // "en.xml" gives TTML, "en.srt" gives null.
        val contentType = trackSource.mimeType ?: trackSource.url?.let { url ->
            when {
                Pattern.compile("\\.vtt($|\\?.*$)", Pattern.CASE_INSENSITIVE).matcher(url)
                    .find() -> "text/vtt"

                Pattern.compile("\\.ssa($|\\?.*$)", Pattern.CASE_INSENSITIVE).matcher(url)
                    .find() -> "text/x-ssa"

                Pattern.compile("\\.(ttml|xml)($|\\?.*$)", Pattern.CASE_INSENSITIVE)
                    .matcher(url).find() -> "application/ttml+xml"

                else -> null
            }
        }
        trackObj.setContentType(contentType)

        return trackObj.build()
    }
}
