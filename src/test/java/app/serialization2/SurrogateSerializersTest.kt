/*
 * Writes a subtitle track through SourceItemSerializer and reads it back. The key order shown is
 * the one the serializer writes. The track's id is required on read, even when every other key is
 * present.
 */
package app.serialization2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import media.subtitles.SubtitleTrack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class SurrogateSerializersTest {
    @Suppress("UNCHECKED_CAST")
    private val subtitleTrackSerializer = SourceItemSerializer.INSTANCE as KSerializer<SubtitleTrack>

    @Test
    fun subtitleTrackIsWrittenAndReadBackThroughItsSurrogateAndNeedsItsId() {
        // The arguments give the url, mime type, label, id, default flag, language and forced
        // flag, then empty roles and null.
        val track = SubtitleTrack("https://a/sub.vtt", "text/vtt", "English", "sub-en", true, "en", false, emptyList(), null)

        val json = Json.encodeToString(subtitleTrackSerializer, track)

        assertEquals(
            """{"lang":"en","mimeType":"text/vtt","isForced":false,"url":"https://a/sub.vtt","label":"English","id":"sub-en","default":true,"roles":[]}""",
            json,
        )
        assertEquals(track, Json.decodeFromString(subtitleTrackSerializer, json))

        // Without its id the track is rejected.
        assertThrows(MissingFieldException::class.java) {
            // Every other key is present, some as null, so the failure can only come from the
            // missing id.
            Json.decodeFromString(
                subtitleTrackSerializer,
                """{"lang":"en","mimeType":null,"isForced":false,"url":null,"label":null,"default":false,"roles":[]}""",
            )
        }
    }
}
