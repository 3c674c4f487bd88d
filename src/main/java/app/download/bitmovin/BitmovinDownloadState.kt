/*
 * Bundles one download snapshot: the content metadata envelope, track identifier, download state,
 * percentage downloaded and bytes downloaded.
 */
package app.download.bitmovin

import downloads.DownloadState
import metadata.MetadataEnvelope

data class BitmovinDownloadState(val offlineContent: MetadataEnvelope,
                                 val trackIdentifier: String,
                                 val state: DownloadState,
                                 val downloadedPercentage: Float,
                                 val downloadedBytes: Long)
