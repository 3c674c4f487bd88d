/*
 * Round-trips MediaInfoCustomData through kotlinx.serialization JSON, fixing both the exact
 * encoded text and equality after decoding.
 */
package app.casting.caf

import app.drm3.DrmSystem
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class MediaInfoCustomDataTest {
    @Test
    fun castCustomDataIsWrittenAndReadBack() {
        val data = MediaInfoCustomData(
            CafDrmConfig(DrmSystem.Widevine, "https://lic/wv", mapOf("X-Token" to "t"), true),
            mapOf("title" to "Film"),
            CafSourceOptions(false, true),
        )

        val json = Json.encodeToString(MediaInfoCustomData.serializer(), data)

        // The expected text pins the key names, their order (drm, metadata, options) and DrmSystem
        // encoded by its name.
        assertEquals(
            """{"drm":{"protectionSystem":"Widevine","licenseUrl":"https://lic/wv","headers":{"X-Token":"t"},"withCredentials":true},""" +
                """"metadata":{"title":"Film"},"options":{"withCredentials":false,"manifestWithCredentials":true}}""",
            json,
        )
        // Decoding must produce an object equal to the original, so no field may be lost or
        // renamed between encode and decode.
        assertEquals(data, Json.decodeFromString(MediaInfoCustomData.serializer(), json))
    }
}
