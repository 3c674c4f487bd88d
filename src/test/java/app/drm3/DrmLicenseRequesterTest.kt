/*
 * Feeds DrmLicenseRequester a DASH manifest by dispatching SetWindowInformation on the root store,
 * and records the DrmDataParsed events it reports. The manifest carries one Widevine box shared by
 * two video representations and one PlayReady box on the audio set, so exactly two events are
 * expected. Dispatching the same window again must add none, so the requester remembers boxes
 * across manifest updates. The requester is disposed after each test.
 */
package app.drm3

import android.app.Application
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Base64
import androidx.media3.common.C
import androidx.media3.exoplayer.dash.manifest.DashManifestParser
import androidx.media3.extractor.mp4.PsshAtomUtil
import app.ads.flow.VodWindowInformation
import app.core.WindowManifest
import app.drm2.DrmData
import app.drm2.DrmDataType
import app.playback.SetWindowInformation
import app.playback.events.DrmDataParsed
import dispatch.PlayerEventDispatcher
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import scope.ServiceScope
import session.CoroutineContextHolder
import testing.EventRecorder
import testing.newHlsSourceStore
import testing.newPlayerRootStore

/**
 * The DRM data of the source's manifest as the bundle's DRM service reports it: each PSSH box once,
 * however many representations or manifest refreshes carry it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DrmLicenseRequesterTest {
    /**
     * Windows are dispatched on the root store, while the requester receives only the source store
     * built on it, so this link is what carries the manifest to it.
     */
    private val root = newPlayerRootStore()
    private val source = newHlsSourceStore(root)
    /**
     * Work runs on Dispatchers.Default rather than the test thread, which is why results are
     * awaited through the recorder.
     */
    private val session = ServiceScope("root_scope_provider", null, "player", Dispatchers.Default)
    private val events = PlayerEventDispatcher(Handler(Looper.getMainLooper()))
    /**
     * The recorder keeps only DrmDataParsed events from the dispatcher the requester posts to.
     */
    private val recorder = EventRecorder(events, DrmDataParsed::class)
    private lateinit var service: DrmLicenseRequester

    @After
    fun stop() = service.dispose()

    @Test
    fun eachPsshBoxOfTheManifestIsReportedOnce() {
        // The id "a" matches the window id dispatched in window(), linking that window to this
        // requester.
        service = DrmLicenseRequester("a", CoroutineContextHolder(session), source, events)
        // buildPsshAtom produces the whole pssh box for a system UUID and payload, and the
        // expected events carry those full box bytes.
        val widevine = PsshAtomUtil.buildPsshAtom(C.WIDEVINE_UUID, byteArrayOf(1, 2, 3))
        val playready = PsshAtomUtil.buildPsshAtom(C.PLAYREADY_UUID, byteArrayOf(4, 5))
        window(widevine, playready)
        recorder.await(DrmDataParsed(DrmData(widevine, DrmDataType.PsshBox)), DrmDataParsed(DrmData(playready, DrmDataType.PsshBox)))

        // A refreshed manifest with the same boxes reports nothing new.
        window(widevine, playready)
        // With no expected events, this waits after the second dispatch and checks that nothing
        // beyond the first two arrived.
        recorder.await()
    }

    private fun window(video: ByteArray, audio: ByteArray) {
        // Each ContentProtection names its system as urn:uuid:<uuid> and carries the box in
        // base64. NO_WRAP keeps the encoding free of line breaks inside cenc:pssh.
        fun protection(uuid: java.util.UUID, pssh: ByteArray) =
            """<ContentProtection schemeIdUri="urn:uuid:$uuid"><cenc:pssh>${Base64.encodeToString(pssh, Base64.NO_WRAP)}</cenc:pssh></ContentProtection>"""
        // v1 and v2 share the video set's single Widevine element, so two representations still
        // make one box, and the audio set adds the PlayReady one.
        val mpd = """<?xml version="1.0"?>
            <MPD xmlns="urn:mpeg:dash:schema:mpd:2011" xmlns:cenc="urn:mpeg:cenc:2013" type="static" mediaPresentationDuration="PT6S" minBufferTime="PT2S">
             <Period>
              <AdaptationSet mimeType="video/mp4">${protection(C.WIDEVINE_UUID, video)}
               <Representation id="v1" bandwidth="1000000" codecs="avc1.42c01e" width="640" height="360"><BaseURL>v1.mp4</BaseURL><SegmentBase indexRange="0-100"/></Representation>
               <Representation id="v2" bandwidth="2000000" codecs="avc1.42c01e" width="1280" height="720"><BaseURL>v2.mp4</BaseURL><SegmentBase indexRange="0-100"/></Representation>
              </AdaptationSet>
              <AdaptationSet mimeType="audio/mp4">${protection(C.PLAYREADY_UUID, audio)}
               <Representation id="a1" bandwidth="128000" codecs="mp4a.40.2"><BaseURL>a1.mp4</BaseURL><SegmentBase indexRange="0-100"/></Representation>
              </AdaptationSet>
             </Period>
            </MPD>"""
        val manifest = DashManifestParser().parse(Uri.parse("https://example.test/a.mpd"), mpd.byteInputStream())
        // WindowManifest wraps the parsed manifest in the window information for id "a"; the
        // requester is expected to find the boxes there.
        root.dispatch(SetWindowInformation("a", VodWindowInformation(0, 0, 0, false, 6_000, null, WindowManifest(manifest))))
    }
}
