/*
 * Builds a live HLS source config with a value in every constructor argument, including live
 * synchronization, analytics, adaptation and CMCD settings. It writes the config and reads it back
 * through the contextual serializer the app's Json registers for SourceConfig. The nested configs
 * go through their own serializers, so one missing from the module fails here.
 */
package app.serialization2

import android.app.Application
import app.playback.config.SourceLiveConfig
import app.playback.config.TargetSynchronizationConfig
import app.serialization.lazyNine
import app.thumbnail2.ThumbnailTrack
import media.model.LabelingConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import source.config.AnalyticsConfig
import source.config.CmcdKey
import source.config.CmcdMode
import source.config.CmcdSessionId
import source.config.CmcdTransmissionMode
import source.config.SourceAdaptationConfig
import source.config.SourceConfig
import source.config.SourceItem
import source.config.SourceOptions
import source.config.SourceType
import vr.VrConfig
import vr.VrContentType

/**
 * Job: a source config goes out with the source events as JSON through the app's Json (lazyNine)
 * and comes back with its values; each contextual element (here the adaptation config) must be
 * registered in the serializers module.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SourceConfigJsonTest {

    @Test
    fun sourceConfigComesBackFromTheAppJson() {
        val json = lazyNine.value
        // getContextual returns null when nothing is registered for SourceConfig, and the !! turns
        // that into a failing test.
        val serializer = json.serializersModule.getContextual(SourceConfig::class)!!
        // The live config uses two synchronization targets with distinct values, and CMCD uses a
        // custom session id, so a swapped or dropped field changes the printed result.
        val config = SourceConfig(
            "https://media.test/hls/master.m3u8", SourceItem.Hls, "Le direct", "desc", "https://media.test/img/poster.png", true,
            emptyList<Any>(), ThumbnailTrack("https://media.test/thumbs.vtt"), null, LabelingConfig(),
            VrConfig(VrContentType.Single, isStereo = true), listOf("hevc"), listOf("mp4a.40"), SourceOptions(5.0, SourceType.End),
            mapOf("channel" to "direct"),
            SourceLiveConfig(3.0, TargetSynchronizationConfig(1.0, 1.2f), TargetSynchronizationConfig(2.0, 0.95f), 40.0),
            AnalyticsConfig(), SourceAdaptationConfig(0.8f),
            CmcdMode.Enabled(CmcdTransmissionMode.Query, CmcdSessionId.Custom("s1"), "c1", setOf(CmcdKey.Deadline)),
        )
        val text = json.encodeToString(serializer, config)
        val copy = json.decodeFromString(serializer, text)
        // Both sides are compared as toString output, so the check covers what toString prints
        // rather than equals.
        assertEquals(config.toString(), copy.toString())
    }
}
