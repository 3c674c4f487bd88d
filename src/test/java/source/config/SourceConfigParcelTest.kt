/*
 * Round-trips SourceConfig through a Parcel: writeToParcel, rewind, then CREATOR. Two configs are
 * compared by toString. A fully consumed parcel shows the reader took exactly what the writer
 * wrote. The first config sets most optional values away from their defaults. The second uses a
 * Widevine DRM config and defaults elsewhere.
 */
package source.config

import android.app.Application
import android.os.Parcel
import app.drm2.WidevineConfig
import app.playback.config.SourceLiveConfig
import app.playback.config.TargetSynchronizationConfig
import app.thumbnail2.ThumbnailTrack
import media.model.LabelingConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import vr.VrConfig
import vr.VrContentType

/**
 * A source config handed on in a parcel (to the player's services) comes back with every value it
 * carries: CREATOR reads in the order writeToParcel writes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SourceConfigParcelTest {

    @Test
    fun sourceConfigComesBackFromItsParcel() {
        // Positional arguments, each chosen to differ from its default.
        val config = SourceConfig(
            "https://media.test/hls/master.m3u8", SourceItem.Hls, "Le direct", null, "https://media.test/img/poster.png", true,
            emptyList<Any>(), ThumbnailTrack("https://media.test/thumbs.vtt"), null, LabelingConfig(),
            VrConfig(VrContentType.Single, isStereo = true), listOf("hevc"), listOf("mp4a.40"), SourceOptions(5.0, SourceType.End),
            mapOf("channel" to "direct"),
            SourceLiveConfig(3.0, TargetSynchronizationConfig(1.0, 1.2f), TargetSynchronizationConfig(2.0, 0.95f), 40.0),
            AnalyticsConfig(), SourceAdaptationConfig(0.8f), DisabledMode.INSTANCE,
        )
        assertComesBackFromItsParcel(config)
    }

    @Test
    fun aWidevineSourceComesBackWithItsSecurityLevel() {
        // The security level is set after construction and must survive the round trip.
        val drm = WidevineConfig("https://media.test/license").apply { preferredSecurityLevel = "L3" }
        val config = SourceConfig(
            "https://media.test/dash/manifest.mpd", SourceItem.Dash, "Le film", null, null, false, emptyList<Any>(), null, drm,
            LabelingConfig(), VrConfig(), emptyList<Any>(), emptyList<Any>(), SourceOptions(), mapOf("channel" to "film"),
        )
        assertComesBackFromItsParcel(config)
    }

    private fun assertComesBackFromItsParcel(config: SourceConfig) {
        val parcel = Parcel.obtain()
        config.writeToParcel(parcel, 0)
        // The parcel is rewound to 0 before reading. Without this, the read would start at the end
        // of the data.
        parcel.setDataPosition(0)

        val copy = SourceConfig.CREATOR.createFromParcel(parcel)

        // A field that toString leaves out is not compared.
        assertEquals(config.toString(), copy.toString())
        // The read position equals the size, so no written bytes are left unread.
        assertEquals(parcel.dataSize(), parcel.dataPosition())
    }
}
