package offline.download

/** The pause or resume request an OfflineDownloadManager waits to see done (None: none). */
enum class DownloadControlState {
    None,
    Paused,
    Resumed,
}
