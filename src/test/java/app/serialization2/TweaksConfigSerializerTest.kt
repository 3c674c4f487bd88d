package app.serialization2

import app.serialization.lazyNine
import media.config.TweaksConfig
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The tweaks config in its JSON form (web UI bridge, Cast): only what differs from the defaults is
 * written, and what is missing reads back as the default; keys the app does not know are skipped.
 */
class TweaksConfigSerializerTest {
    private val json = lazyNine.value
    private val serializer = json.serializersModule.getContextual(TweaksConfig::class)!!

    @Test
    fun onlyNonDefaultsAreWrittenAndMissingOrUnknownKeysReadAsDefaults() {
        val config = TweaksConfig(timeChangedInterval = 0.25, enableHlsInterstitials = false)

        assertEquals("{}", json.encodeToString(serializer, TweaksConfig()))
        assertEquals(
            """{"timeChangedInterval":0.25,"enableHlsInterstitials":false}""",
            json.encodeToString(serializer, config),
        )
        assertEquals(
            config,
            json.decodeFromString(serializer, """{"enableHlsInterstitials":false,"newerSetting":1,"timeChangedInterval":0.25}"""),
        )
    }
}
