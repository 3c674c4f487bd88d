/*
 * Runs a download manager whose work happens on a dedicated HandlerThread through InternalHandler,
 * with results posted back to a handler on the current or main looper. Construction starts the
 * requirements watcher from createDownloader and sends message 1 with the watcher's initial state.
 * Requirement changes send message 3, and setActive sends message 2, each bumping changeCount.
 * After either change the manager recomputes lastActiveState and calls listeners only when it
 * flips. The init block casts this to the imported OfflineDownloadManager, so only instances of
 * that type construct without a ClassCastException.
 */
package app.download

import android.content.Context
import android.os.HandlerThread
import java.util.Collections
import java.util.concurrent.CopyOnWriteArraySet
import androidx.media3.exoplayer.offline.WritableDownloadIndex
import offline.InternalHandler
import offline.download.OfflineDownloadManager as PlayerDownloadManager
import androidx.media3.exoplayer.scheduler.Requirements
import androidx.media3.exoplayer.offline.DownloaderFactory
import androidx.media3.exoplayer.scheduler.RequirementsWatcher
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.offline.Download
import app.download.DownloadManagerListener as DownloadListener

abstract class DownloadManager(context: Context, val cache: WritableDownloadIndex, serviceHolder: DownloaderFactory) {
    val appContext: Context = context.applicationContext
    val maxParallelDownloads = 3
    val maxRetries = 5
    var running = true
    var activeTasks = 0
    val controller: RequirementsCallback
    var downloader: RequirementsWatcher
    val listeners = CopyOnWriteArraySet<DownloadListener>()
    var lastActiveState = false
    val internalHandler: InternalHandler
    var stateCode: Int
    var changeCount = 1
    var downloads: List<Download> = Collections.emptyList()

    /**
     * Called from init, before subclass properties are initialised, so an implementation must not
     * rely on its own fields.
     */
    abstract fun createDownloader(context: Context, controller: RequirementsCallback, requirements: Requirements): RequirementsWatcher

    init {
        val handler = Util.createHandlerForCurrentOrMainLooper(MainHandlerCallback(1, this as PlayerDownloadManager))
        val handlerThread = HandlerThread("ExoPlayer:DownloadManager")
        handlerThread.start()
        // The parallel limit, the retry limit and the current running flag are handed over once;
        // later running changes reach the handler only through message 2.
        internalHandler = InternalHandler(appContext, handlerThread, cache, serviceHolder, handler, maxParallelDownloads, maxRetries, running, PlayerDownloadManager.downloadRegistry)
        val controller = RequirementsCallback(this as PlayerDownloadManager)
        this.controller = controller
        downloader = createDownloader(context, controller, DEFAULT_REQUIREMENTS)
        stateCode = downloader.start()
        val state = stateCode
        changeCount = 1
        internalHandler.obtainMessage(1, state, 0).sendToTarget()
    }

    fun notifyListeners() {
        for (listener in listeners) {
            listener.onActiveStateChanged(this, lastActiveState)
        }
    }

    companion object {
        val DEFAULT_REQUIREMENTS = Requirements(1)
    }

    /**
     * True only when running is false, stateCode is nonzero and at least one download has state 0;
     * it returns whether this differs from the previous value. Example: running false, stateCode
     * 1, one state-0 download and a previous false gives true and returns true.
     */
    fun updateActiveState(): Boolean {
        val state =
            !running && stateCode != 0 && run {
                for (download in downloads) {
                    if (download.state == 0) {
                        return@run true
                    }
                }
                return@run false
            }
        val value = lastActiveState != state
        lastActiveState = state
        return value
    }

    fun onRequirementsStateChanged(tracker: RequirementsWatcher, state: Int) {
        // An equal state sends no message, but the active state is still rechecked below.
        if (stateCode != state) {
            stateCode = state
            changeCount++
            internalHandler.obtainMessage(3, state, 0).sendToTarget()
        }
        val stateChanged = updateActiveState()
        if (stateChanged) {
            notifyListeners()
        }
    }

    fun setActive(active: Boolean) {
        // Setting the value it already has does nothing, not even a listener check.
        if (running != active) {
            running = active
            changeCount++
            internalHandler.obtainMessage(2, if (active) 1 else 0, 0).sendToTarget()
            val stateChanged = updateActiveState()
            if (stateChanged) {
                notifyListeners()
            }
        }
    }
}
