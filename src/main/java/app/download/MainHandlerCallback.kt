package app.download

import android.os.Handler
import android.os.Message
import androidx.media3.exoplayer.offline.Download
import offline.download.OfflineDownloadManager

/**
 * The main-thread side of DownloadManager: takes what offline.InternalHandler posts (0 the
 * downloads loaded, 2 a download changed, 3 one removed, 4 the engine idle), keeps the manager's
 * download list and tells its listeners. DownloadManager's constructor makes it with kind 1.
 */
class MainHandlerCallback(kind: Int, private val manager: OfflineDownloadManager) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        val downloads = ArrayList(manager.downloads)
        when (msg.what) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                manager.downloads = msg.obj as List<Download>
            }
            2, 3 -> {
                val download = msg.obj as Download
                downloads.removeAll { it.request.id == download.request.id }
                if (msg.what == 2) {
                    downloads.add(download)
                }
                manager.downloads = downloads
                for (listener in manager.listeners) {
                    if (msg.what == 2) listener.onDownloadChanged(manager, download) else listener.onDownloadRemoved(manager, download)
                }
            }
            4 -> for (listener in manager.listeners) listener.onPaused(manager)
        }
        if (manager.updateActiveState()) {
            manager.notifyListeners()
        }
        return true
    }
}
