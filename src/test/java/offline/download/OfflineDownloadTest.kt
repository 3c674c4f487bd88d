package offline.download

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import androidx.media3.common.MimeTypes
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.offline.DefaultDownloadIndex
import androidx.media3.exoplayer.offline.DefaultDownloaderFactory
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadRequest
import app.download.DownloadManagerListener
import java.io.DataInputStream
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import registry.DownloadManagers
import stubs.server.StubServer

/**
 * An HLS stream of the stub CDN downloaded through the offline download manager as the download
 * service starts one (message 7 to its engine thread): it finishes, its segments are in the
 * download cache, and the manager has counted the finished download in its identifier file.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineDownloadTest {
    @Test
    fun hlsDownloadFinishesWithItsFilesOnDisk() {
        val server = StubServer.start(0, Path.of("stubs/server/data"))
        val folder = Files.createTempDirectory("offline").toFile()
        try {
            val context = RuntimeEnvironment.getApplication()
            // The device's network is up and validated, the manager's one requirement.
            val connectivity = context.getSystemService(ConnectivityManager::class.java)
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
            val database = StandaloneDatabaseProvider(context)
            val cache = SimpleCache(File(folder, "cache"), NoOpCacheEvictor(), database)
            val upstream = CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory())
            OfflineDownloadManager.downloadRegistry = DownloadManagers
            OfflineDownloadManager.bitmovinRequirementsProvider = DownloadManagers
            val indexFile = File(folder, "index")
            val manager = OfflineDownloadManager(context, DefaultDownloadIndex(database), DefaultDownloaderFactory(upstream, Runnable::run), folder, null, indexFile)
            var finished: Download? = null
            manager.listeners.add(object : DownloadManagerListener {
                override fun onDownloadChanged(manager: OfflineDownloadManager, download: Download) {
                    if (download.state == Download.STATE_COMPLETED || download.state == Download.STATE_FAILED) finished = download
                }
            })
            val request = DownloadRequest.Builder("hls", Uri.parse("http://127.0.0.1:${server.port()}/media/hls/media.m3u8"))
                .setMimeType(MimeTypes.APPLICATION_M3U8).build()
            manager.internalHandler.obtainMessage(7, 0, 0, request).sendToTarget()
            val deadline = System.currentTimeMillis() + 30_000
            while (finished == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertEquals(Download.STATE_COMPLETED, finished?.state)
            assertTrue(cache.cacheSpace > 0)
            assertTrue(File(folder, "cache").walk().any { it.name.endsWith(".exo") })
            assertEquals(1, DataInputStream(indexFile.inputStream()).use { it.readInt() })
            manager.internalHandler.looper.quit()
            cache.release()
        } finally {
            server.stop()
            folder.deleteRecursively()
        }
    }
}
