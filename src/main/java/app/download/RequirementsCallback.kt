package app.download

import androidx.media3.exoplayer.scheduler.RequirementsWatcher
import offline.download.OfflineDownloadManager

/** Hands a requirements watcher's news to one DownloadManager; its constructor makes it. */
class RequirementsCallback(private val manager: OfflineDownloadManager) : RequirementsWatcher.Listener {
    override fun onRequirementsStateChanged(requirementsWatcher: RequirementsWatcher, notMetRequirements: Int) {
        manager.onRequirementsStateChanged(requirementsWatcher, notMetRequirements)
    }
}
