package app.download

import androidx.media3.exoplayer.offline.Download
import offline.download.OfflineDownloadManager

/**
 * What a DownloadManager tells its listeners (OfflineDownloadManager itself, the download
 * service): MainHandlerCallback and DownloadManager.notifyListeners call it.
 */
interface DownloadManagerListener {
    fun onActiveStateChanged(manager: DownloadManager, active: Boolean) {}

    fun onPaused(manager: OfflineDownloadManager) {}

    fun onDownloadChanged(manager: OfflineDownloadManager, download: Download) {}

    fun onDownloadRemoved(manager: OfflineDownloadManager, download: Download) {}
}
