package player.subtitle.download

import android.net.Uri
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SubtitleDownloaderTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /** Offline thumbnails: the sprite is fetched once and the local VTT points at its tiles. */
    @Test
    fun downloadStoresTheSpriteAndWritesAVttPointingAtIt() {
        val cdn = tmp.newFolder("cdn")
        // Three known bytes, compared byte for byte after the copy.
        File(cdn, "sprite.jpg").writeBytes(byteArrayOf(1, 2, 3))
        val track = File(cdn, "thumbs.vtt")
        // The second cue ends past one hour, which exercises the hours field.
        track.writeText(
            "WEBVTT\n\n00:00.000 --> 00:05.000\nsprite.jpg#xywh=0,0,160,90\n\n" +
                "00:05.000 --> 01:00:10.500\nsprite.jpg#xywh=160,0,160,90\n"
        )
        val database = StandaloneDatabaseProvider(RuntimeEnvironment.getApplication())
        val cache = SimpleCache(tmp.newFolder("cache"), NoOpCacheEvictor(), database)
        // A file upstream keeps the download off the network.
        val factory = CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(FileDataSource.Factory())
        // The offline directory does not exist yet. The download must create it.
        val output = File(tmp.root, "offline/thumbs.vtt")

        SubtitleDownloader(Uri.fromFile(track), output, factory).download { _, _, _ -> }

        // Both cues name the same image, and it is stored once as thn-0.
        val sprite = File(output.parentFile, "thn-0")
        assertArrayEquals(byteArrayOf(1, 2, 3), sprite.readBytes())
        assertEquals(
            "WEBVTT\n\n00:00.0 --> 00:05.0\nfile://$sprite#xywh=0,0,160,90\n\n" +
                "00:05.0 --> 1:00:10.5\nfile://$sprite#xywh=160,0,160,90\n",
            output.readText(),
        )
        cache.release()
        database.close()
    }
}
