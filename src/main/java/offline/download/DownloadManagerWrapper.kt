package offline.download

/** Told by an OfflineDownloadManager when a pause or resume it was asked for is done. */
interface DownloadManagerWrapper {
    fun onPaused(downloadManager: OfflineDownloadManager)

    fun onResumed(downloadManager: OfflineDownloadManager)
}
