package statefile

/** Whether an offline download manager was left suspended or resumable (storage.DownloadStateStorage). */
enum class DownloadState {
    Resumable,
    Suspended,
}
