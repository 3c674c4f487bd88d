/*
 * Runs a media3 DownloadManager on the handler thread and drives it from numbered messages.
 * Message 1 must come first, because it builds the engine that every later message uses. Messages
 * 2 and 3 update the pause flag and the count of unmet requirements, and the two together decide
 * whether downloads run. Messages 4, 7, 8 and 9 hand stop reasons, new requests and removals to
 * the engine. The engine's listener posts its news back to mainHandler as messages 0, 2, 3 and 4.
 */
package offline

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloaderFactory
import androidx.media3.exoplayer.offline.WritableDownloadIndex
import androidx.media3.exoplayer.scheduler.Requirements
import registry.DownloadManagers

/**
 * The download engine's thread side of app.download.DownloadManager (the fork's internal handler),
 * run by media3's public DownloadManager built on this thread: app.download.DownloadManager and
 * the download service post its messages, and it posts the engine's news to the manager's main
 * handler (app.download.MainHandlerCallback).
 */
class InternalHandler(
    private val context: Context,
    thread: HandlerThread,
    private val index: WritableDownloadIndex,
    private val downloaderFactory: DownloaderFactory,
    private val mainHandler: Handler,
    private val maxParallelDownloads: Int,
    private val minRetryCount: Int,
    private var downloadsPaused: Boolean,
    @JvmField val registry: DownloadManagers
) : Handler(thread.looper) {
    /**
     * The count of requirements not met, as arg1 of message 1 or 3 gives it; zero means all of
     * them are met.
     */
    private var notMetRequirements = 0
    /**
     * Message 1 builds it; any other message that arrives before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var engine: androidx.media3.exoplayer.offline.DownloadManager

    private fun applyPaused() {
        // Downloads run only when they are not paused and every requirement is met.
        if (downloadsPaused || notMetRequirements != 0) engine.pauseDownloads() else engine.resumeDownloads()
    }

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            1 -> {
                notMetRequirements = msg.arg1
                engine = androidx.media3.exoplayer.offline.DownloadManager(context, index, downloaderFactory)
                engine.maxParallelDownloads = maxParallelDownloads
                engine.minRetryCount = minRetryCount
                // The manager's own requirements watcher decides (message 3), so the engine's is met.
                engine.requirements = Requirements(0)
                engine.addListener(object : androidx.media3.exoplayer.offline.DownloadManager.Listener {
                    override fun onInitialized(downloadManager: androidx.media3.exoplayer.offline.DownloadManager) {
                        // A snapshot list, so later changes to the engine's own list of downloads
                        // don't show in what the main handler receives.
                        mainHandler.obtainMessage(0, ArrayList(downloadManager.currentDownloads)).sendToTarget()
                    }

                    override fun onDownloadChanged(downloadManager: androidx.media3.exoplayer.offline.DownloadManager, download: Download, finalException: Exception?) {
                        mainHandler.obtainMessage(2, download).sendToTarget()
                    }

                    override fun onDownloadRemoved(downloadManager: androidx.media3.exoplayer.offline.DownloadManager, download: Download) {
                        mainHandler.obtainMessage(3, download).sendToTarget()
                    }

                    override fun onIdle(downloadManager: androidx.media3.exoplayer.offline.DownloadManager) {
                        mainHandler.obtainMessage(4).sendToTarget()
                    }
                })
                // Applies the paused flag from the constructor and the first count as soon as the
                // engine exists.
                applyPaused()
            }
            2 -> {
                // Any nonzero arg1 pauses; zero lets downloads run once every requirement is met.
                downloadsPaused = msg.arg1 != 0
                applyPaused()
            }
            3 -> {
                notMetRequirements = msg.arg1
                applyPaused()
            }
            // A null id in obj sets the stop reason of every download, and arg1 is the reason.
            4 -> engine.setStopReason(msg.obj as String?, msg.arg1)
            // arg1 is the stop reason the new download starts with.
            7 -> engine.addDownload(msg.obj as DownloadRequest, msg.arg1)
            8 -> engine.removeDownload(msg.obj as String)
            9 -> engine.removeAllDownloads()
        }
    }
}
