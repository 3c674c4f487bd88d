/*
 * Source event with the same seven fields as DownloadFinished, compared and hashed field by field
 * as a data class.
 */
package app.playback.events

import app.download.DownloadType

data class DownloadFinishedEvent(
  val downloadType: DownloadType,
  val url: String,
  val lastRedirectLocation: String?,
  val downloadTime: Double,
  val httpStatus: Int,
  val size: Long,
  val isSuccess: Boolean
) : SourceEvent() {
  /**
   * Prints the name DownloadFinished instead of DownloadFinishedEvent, so both download events
   * appear alike in logs.
   */
  override fun toString(): String =
    "DownloadFinished(downloadType=$downloadType, url=$url, lastRedirectLocation=$lastRedirectLocation, " +
      "downloadTime=$downloadTime, httpStatus=$httpStatus, size=$size, isSuccess=$isSuccess)"
}
