/*
 * Starts a plain-HTTP stub server and opens a scheme-less "//host:port/..." manifest URI through
 * HttpsFallbackDataSource. It then parses the streamed bytes as an HLS multivariant playlist.
 * DataSourceInputStream.open opens the source, and source.uri read right afterwards shows which
 * scheme finally succeeded. The server is stopped in finally even when an assertion fails.
 */
package app.cache

import android.net.Uri
import androidx.media3.datasource.DataSourceInputStream
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser
import network.error.Logger2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer
import java.nio.file.Path

/**
 * The HLS manifest of the stub CDN, named by a network-path reference ("//host/...") as manifests
 * may name their media: HttpsFallbackDataSource tries https, which the plain-HTTP stub refuses,
 * then loads it over http.
 */
@RunWith(RobolectricTestRunner::class)
class HttpsFallbackDataSourceTest {
    @Test
    fun networkPathManifestFallsBackToHttpAndParses() {
        // Port 0 lets the server pick a free port, which the URI below reads back through
        // server.port().
        val server = StubServer.start(0, Path.of("stubs/server/data"))
        try {
            // The Logger2 object overrides nothing and relies on the interface's default members.
            val source = HttpsFallbackDataSource(DefaultHttpDataSource.Factory().createDataSource(), object : Logger2 {})
            val uri = Uri.parse("//127.0.0.1:${server.port()}/media/hls/master.m3u8")
            val spec = DataSpec(uri)
            var openedScheme: String? = null
            val playlist = DataSourceInputStream(source, spec).use {
                it.open()
                // This is read while the stream is still open, so the scheme is the one of the
                // request that actually connected.
                openedScheme = source.uri?.scheme
                // The parser needs an absolute base to resolve the variant and subtitle URIs, so
                // "http:" is prefixed to the "//host/..." form.
                HlsPlaylistParser().parse(Uri.parse("http:$uri"), it)
            } as HlsMultivariantPlaylist
            assertEquals("http", openedScheme)
            assertEquals(1, playlist.variants.size)
            assertEquals("fr", playlist.subtitles.single().format.language)
        } finally {
            server.stop()
        }
    }
}
