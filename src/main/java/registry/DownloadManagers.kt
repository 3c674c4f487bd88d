package registry

import androidx.media3.exoplayer.scheduler.RequirementsWatcher
import app.download.RequirementsCallback
import offline.download.OfflineDownloadManager
import java.util.concurrent.locks.ReentrantLock

/**
 * The process-wide registry of the offline download managers: the one requirements watcher they
 * share (made under [lock] by OfflineDownloadManager.createDownloader) and the managers' callbacks
 * that its listener [config] hands each change to; [managers], the managers by content, is what
 * app.download2.PlatformDownloadScheduler looks through for downloads waiting on requirements.
 */
object DownloadManagers {
    @JvmField
    val managers = HashMap<String, OfflineDownloadManager>()

    @JvmField
    val downloads = ArrayList<RequirementsCallback>()

    @JvmField
    val lock = ReentrantLock()

    @JvmField
    var downloader: RequirementsWatcher? = null

    @JvmField
    val config = RequirementsWatcher.Listener { watcher, notMetRequirements ->
        for (callback in downloads) {
            callback.onRequirementsStateChanged(watcher, notMetRequirements)
        }
    }
}
