/*
 * Builds a player root store, an HLS source store made from it, a service scope and an event
 * dispatcher on the main looper, with a recorder of its MetadataParsed events. The translator runs
 * in that scope against the source store. Each window() call parses a media playlist with media3's
 * parser, wraps it in an HlsManifest and dispatches it to the root store as the window of "a", so
 * each call acts as a playlist refresh. After each test the translator is disposed.
 */
package daterange

import android.app.Application
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser
import app.ads.flow.VodWindowInformation
import app.core.WindowManifest
import app.metadata.DateRangeMetadata
import app.playback.SetWindowInformation
import app.playback.events.MetadataParsed
import app.typed.Metadata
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
 * The HLS date ranges of the source's media playlist as the bundle's date-range translator
 * announces them: each once, with its attributes (a quoted value may hold commas), and a tag
 * without its start date left out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DateRangeMetadataTranslatorTest {
    private val root = newPlayerRootStore()
    private val source = newHlsSourceStore(root)
    private val session = ServiceScope("root_scope_provider", null, "player", Dispatchers.Default)
    private val events = PlayerEventDispatcher(Handler(Looper.getMainLooper()))
    private val recorder = EventRecorder(events, MetadataParsed::class)
    private lateinit var translator: DateRangeMetadataTranslator

    @After
    fun stop() = translator.dispose()

    @Test
    fun eachDateRangeOfThePlaylistIsAnnouncedOnce() {
        translator = DateRangeMetadataTranslator(CoroutineContextHolder(session), source, events)
        val first = """#EXT-X-DATERANGE:ID="break-1",CLASS="com.example.break",START-DATE="2026-01-01T00:00:10.000Z",DURATION=30.5,X-TITLE="Break, part 1",X-COUNT=3"""
        window(first, """#EXT-X-DATERANGE:ID="no-start",DURATION=5""")
        // parseXsDateTime gives epoch milliseconds, and dividing by 1000.0 gives the seconds that
        // DateRangeMetadata holds.
        val start = Util.parseXsDateTime("2026-01-01T00:00:10.000Z") / 1000.0
        // The quoted X-TITLE keeps its comma, and the unquoted X-COUNT=3 comes back as the number
        // 3.0. DURATION gives 30.5, there is no planned duration, and END-ON-NEXT is false. The
        // "no-start" tag has no START-DATE, so it is not in the list.
        val breakOne = DateRangeMetadata("break-1", "com.example.break", start, 30.5, null, false, mapOf("X-TITLE" to "Break, part 1", "X-COUNT" to 3.0))
        recorder.await(MetadataParsed(Metadata(listOf(breakOne), start), "DATERANGE"))

        // The refreshed playlist repeats the first date range and adds one that ends on the next.
        window(first, """#EXT-X-DATERANGE:ID="break-2",CLASS="com.example.break",START-DATE="2026-01-01T00:01:00.000Z",PLANNED-DURATION=20,END-ON-NEXT=YES""")
        // The gap from 00:00:10 to 00:01:00 is 50 seconds.
        val next = start + 50
        // PLANNED-DURATION fills the planned slot (20.0), with no duration; END-ON-NEXT=YES gives
        // true, and no X- attributes give an empty map.
        val breakTwo = DateRangeMetadata("break-2", "com.example.break", next, null, 20.0, true, emptyMap<String, Any>())
        // The expected event holds only break-2; break-1, repeated in this playlist, is not in it.
        recorder.await(MetadataParsed(Metadata(listOf(breakTwo), next), "DATERANGE"))
    }

    private fun window(vararg dateRanges: String) {
        // A complete VOD playlist: one 6-second segment, the ENDLIST tag, and a program date time,
        // with the date-range tags placed before the segment.
        val text = (listOf("#EXTM3U", "#EXT-X-TARGETDURATION:6", "#EXT-X-PROGRAM-DATE-TIME:2026-01-01T00:00:00.000Z") +
            dateRanges + listOf("#EXTINF:6.0,", "seg0.ts", "#EXT-X-ENDLIST")).joinToString("\n")
        val uri = Uri.parse("https://example.test/a.m3u8")
        val playlist = HlsPlaylistParser().parse(uri, text.byteInputStream()) as HlsMediaPlaylist
        // The HlsManifest constructor is not public, so it is reached by reflection.
        val manifest = HlsManifest::class.java
            .getDeclaredConstructor(HlsMultivariantPlaylist::class.java, HlsMediaPlaylist::class.java)
            .apply { isAccessible = true }
            .newInstance(HlsMultivariantPlaylist.createSingleVariantMultivariantPlaylist(uri.toString()), playlist)
        root.dispatch(SetWindowInformation("a", VodWindowInformation(0, 0, 0, false, 6_000, null, WindowManifest(manifest))))
    }
}
