/*
 * Player event describing one finished download: its URL, final redirect location if any, time
 * taken, HTTP status, size and a success flag.
 */
package app.playback.events

import app.download.DownloadType

data class DownloadFinished(
  val downloadType: DownloadType,
  val url: String,
  val lastRedirectLocation: String?,
  val downloadTime: Double,
  val httpStatus: Int,
  val size: Long,
  val isSuccess: Boolean
) : PlayerEvent()
