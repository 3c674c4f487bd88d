package app.drm3

import android.app.Application
import androidx.media3.common.C
import androidx.media3.exoplayer.drm.ExoMediaDrm
import app.download.DownloadType
import app.drm2.WidevineConfig
import app.playback.events.DownloadFinishedEvent
import app.playback.events.PlaybackEvent
import media.config.PlayerConfig
import network.SourceRequestListener
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import source.config.HttpConnectionOptions
import testing.StubBackend
import testing.newStubHlsSource

/**
 * S4: the licence callback DrmSessionFactory builds for a Widevine source posts the DRM's key
 * request to the licence URL the source's config gives (the stub server's) and reports the
 * download to the source. (The session around it needs the platform's MediaDrm, which
 * Robolectric does not have.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WidevineLicenceRequestTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun theKeyRequestGoesToTheSourcesLicenceUrl() {
        val events = mutableListOf<PlaybackEvent>()
        val source = newStubHlsSource(backend.base)
        val callback = DrmCallbacks.createHttpCallback(WidevineConfig("${backend.base}/licensing/widevine"), "ua",
            { events += it }, PlayerConfig(), SourceRequestListener(source), HttpConnectionOptions())

        callback.executeKeyRequest(C.WIDEVINE_UUID, ExoMediaDrm.KeyRequest("challenge".toByteArray(), ""))

        assertEquals(listOf("challenge"), backend.collected("/licensing/widevine", 1).map { it.body })
        val download = events.single() as DownloadFinishedEvent
        assertEquals(DownloadType.DrmLicenseWidevine to "${backend.base}/licensing/widevine", download.downloadType to download.url)
    }
}
