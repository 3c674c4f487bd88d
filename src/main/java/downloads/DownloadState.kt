package downloads

/**
 * The state of one track of an offline content item (BitmovinDownloadState.state), as the download
 * notification reads it: finished (Downloaded), failed, being deleted, suspended, or in progress.
 */
enum class DownloadState {
    Downloading,
    Downloaded,
    Failed,
    Deleting,
    Suspended,
}
