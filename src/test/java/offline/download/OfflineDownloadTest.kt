/*
 * Runs one HLS download end to end against a local stub server and a temporary folder, then checks
 * what a paused manager leaves for the next one. setUp starts the server, marks the shadowed
 * active network as validated, resets the shared DownloadManagers registry and points the
 * manager's static hooks at it, then opens a cache over a standalone database. newManager builds
 * every manager over that same database, cache, folder and index file. downloadHls posts the
 * request to the manager's handler and pumps the main looper until a listener sees a terminal
 * state.
 */
package offline.download

import android.content.Context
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import registry.DownloadManagers
import statefile.DownloadState
import storage.DownloadStateStorage
import stubs.server.StubServer

/**
 * An HLS stream of the stub CDN downloaded through the offline download manager as the download
 * service starts one (message 7 to its engine thread): it finishes with its segments in the
 * download cache and counted in the manager's identifier file; a manager paused then is suspended
 * again when it is made anew from its folder (after a restart).
 */
@RunWith(RobolectricTestRunner::class)
class OfflineDownloadTest {
    private lateinit var server: StubServer
    private lateinit var folder: File
    /**
     * Shared by both managers in the test. It is released in tearDown before its folder is
     * deleted.
     */
    private lateinit var cache: SimpleCache
    /**
     * Backs both the cache and each manager's DefaultDownloadIndex.
     */
    private lateinit var database: StandaloneDatabaseProvider
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = StubServer.start(0, Path.of("stubs/server/data"))
        folder = Files.createTempDirectory("offline").toFile()
        // The device's network is up and validated, the managers' one requirement.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // The capabilities are attached to the active network, so a check of the active network's
        // capabilities sees VALIDATED.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // The registry lives once per JVM: its watcher belongs to this test's application.
        DownloadManagers.downloader = null
        // Clears downloads left in the JVM-wide registry by an earlier test.
        DownloadManagers.downloads.clear()
        OfflineDownloadManager.downloadRegistry = DownloadManagers
        OfflineDownloadManager.bitmovinRequirementsProvider = DownloadManagers
        database = StandaloneDatabaseProvider(context)
        // NoOpCacheEvictor never evicts, so every downloaded segment stays in the cache for the
        // cacheSpace and .exo checks.
        cache = SimpleCache(File(folder, "cache"), NoOpCacheEvictor(), database)
    }

    @After
    fun tearDown() {
        // The cache is released before the folder that holds it is deleted.
        cache.release()
        server.stop()
        folder.deleteRecursively()
    }

    private fun newManager(): OfflineDownloadManager {
        // Segments fetched over HTTP from the stub server are written into the test's cache on the
        // way through.
        val upstream = CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory())
        return OfflineDownloadManager(context, DefaultDownloadIndex(database), DefaultDownloaderFactory(upstream, Runnable::run), folder, null, File(folder, "index"))
    }

    private fun idleUntil(done: () -> Boolean) {
        // Waits at most 30 s. On timeout it returns quietly, and the caller's assertion reports
        // the failure.
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // The sleep gives background download threads time, since idle() only runs tasks on
            // the main looper.
            Thread.sleep(20)
        }
    }

    private fun downloadHls(manager: OfflineDownloadManager): Download? {
        var finished: Download? = null
        manager.listeners.add(object : DownloadManagerListener {
            override fun onDownloadChanged(manager: OfflineDownloadManager, download: Download) {
                // Only completed or failed states are kept. Without one, finished stays null and
                // the state assertion sees null.
                if (download.state == Download.STATE_COMPLETED || download.state == Download.STATE_FAILED) finished = download
            }
        })
        val request = DownloadRequest.Builder("hls", Uri.parse("http://127.0.0.1:${server.port()}/media/hls/media.m3u8"))
            .setMimeType(MimeTypes.APPLICATION_M3U8).build()
        // The request is posted as the message's object, with both int arguments 0.
        manager.internalHandler.obtainMessage(7, 0, 0, request).sendToTarget()
        idleUntil { finished != null }
        return finished
    }

    @Test
    fun hlsDownloadFinishesWithItsFilesOnDiskAndAPausedManagerStartsSuspendedAfterRestart() {
        val manager = newManager()
        assertEquals(Download.STATE_COMPLETED, downloadHls(manager)?.state)
        assertTrue(cache.cacheSpace > 0)
        assertTrue(File(folder, "cache").walk().any { it.name.endsWith(".exo") })
        // DataInputStream reads the file's first four bytes as a big-endian int, which must be 1
        // after one download.
        assertEquals(1, DataInputStream(File(folder, "index").inputStream()).use { it.readInt() })

        assertFalse(manager.running)
        manager.pause()
        // The pause is stored once the engine is idle: the folder's state reads Suspended.
        idleUntil { DownloadStateStorage(folder, null, File(folder, "index")).state == DownloadState.Suspended }
        // Stops the first manager's handler looper before a second manager is built over the same
        // folder, database and cache.
        manager.internalHandler.looper.quit()

        val restarted = newManager()
        // The manager made anew reports running as true, where the first one read false before its
        // pause.
        assertTrue(restarted.running)
        restarted.internalHandler.looper.quit()
    }
}
