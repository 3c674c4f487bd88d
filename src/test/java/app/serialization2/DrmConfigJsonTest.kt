package app.serialization2

import android.app.Application
import app.drm2.ClearKeyConfig
import app.drm2.ClearKeyConfigEntry
import app.drm2.WidevineConfig
import app.serialization.lazyNine
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import source.config.SourceConfig

/**
 * Job: a protected source's config given as JSON is read through the app's Json (lazyNine) with its
 * DRM config (read contextually as the module's DrmConfig): the Widevine license URL and headers
 * give a WidevineConfig, ClearKey entries a ClearKeyConfig.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DrmConfigJsonTest {

    @Test
    fun drmConfigOfASourceGivenAsJsonIsRead() {
        val json = lazyNine.value
        val serializer = json.serializersModule.getContextual(SourceConfig::class)!!
        val source = """{"hls":"http://127.0.0.1/hls/master.m3u8","title":"Film","thumbnailTrack":null,"drm":%s}"""
        val widevine = WidevineConfig("http://127.0.0.1/license").apply { httpHeaders = linkedMapOf("token" to "t1") }
        val clearKey = ClearKeyConfig(ClearKeyConfigEntry("k1", "kid1"))

        val read = listOf(
            """{"widevine":{"LA_URL":"http://127.0.0.1/license","headers":[{"name":"token","value":"t1"}]}}""",
            """{"clearkey":[{"key":"k1","kid":"kid1"}]}""",
        ).map { json.decodeFromString(serializer, source.format(it)).drmConfig }

        assertEquals(listOf(widevine.toString(), clearKey.toString()), read.map { it.toString() })
    }
}
