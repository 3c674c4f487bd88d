/*
 * Feeds two listener callbacks into the main-handler dispatcher. Errors become AdDiscardedEvent
 * with the general advertising code, and finished reports become DownloadFinished events.
 */
package app.ads

import app.cache.CacheEntryInfo
import app.cache.ReportingDataSource
import app.cache.TransferReportListener
import app.playback.events.AdDiscardedEvent
import app.playback.events.DownloadFinished
import dispatch.MainHandlerDispatcher
import app.warnings.WarningCode as ErrorCode2
import network.error.Interface
import network.error.Logger2

class AdEventForwarder(private val eventDispatcher: MainHandlerDispatcher) : Logger2, TransferReportListener {
    /**
     * The source is ignored and the message is passed on unchanged.
     */
    override fun onError(source: Interface?, message: String) {
        eventDispatcher.dispatchEvent(AdDiscardedEvent(ErrorCode2.AdvertisingGeneral, message))
    }

    /**
     * The checksum is sent only when it differs from the etag, otherwise null. The fourth value is
     * (lastModified - length) / 1000.0, so 5000 and 2000 give 3.0.
     */
    override fun onReportFinished(source: ReportingDataSource?, reportFinish: CacheEntryInfo) {
        eventDispatcher.dispatchEvent(
            DownloadFinished(
                reportFinish.uri,
                reportFinish.etag,
                reportFinish.checksum.takeUnless { reportFinish.etag == it },
                (reportFinish.lastModified - reportFinish.length) / 1000.0,
                reportFinish.version,
                reportFinish.expiry,
                reportFinish.locked
            )
        )
    }
}
