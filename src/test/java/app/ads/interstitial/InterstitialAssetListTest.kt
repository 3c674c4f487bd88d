/*
 * Decodes asset-list JSON with kotlinx.serialization and compares it with a list built by hand. It
 * checks that X- keys end up in the custom-attribute maps of both the asset and the list, and that
 * an asset without DURATION fails to decode.
 */
package app.ads.interstitial

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class InterstitialAssetListTest {
    /**
     * With unknown keys ignored, the X- keys found in the maps must come from the serializers
     * themselves.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun assetListIsReadWithItsCustomAttributesAndAnAssetNeedsItsDuration() {
        val list = json.decodeFromString(
            InterstitialAssetList.serializer(),
            """{"ASSETS":[{"URI":"https://a/b.m3u8","DURATION":15.5,"X-SKIP":true}],"X-AD-ID":"7"}""",
        )

        assertEquals(
            InterstitialAssetList(
                listOf(InterstitialAsset("https://a/b.m3u8", 15.5, mapOf("X-SKIP" to JsonPrimitive(true)))),
                mapOf("X-AD-ID" to JsonPrimitive("7")),
            ),
            list,
        )

        // An asset without its duration is rejected.
        assertThrows(SerializationException::class.java) {
            // URI alone, with no DURATION, throws SerializationException.
            json.decodeFromString(InterstitialAssetList.serializer(), """{"ASSETS":[{"URI":"u"}]}""")
        }
    }
}
