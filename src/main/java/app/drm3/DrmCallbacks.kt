package app.drm3

import android.util.Log
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback
import androidx.media3.exoplayer.drm.MediaDrmCallback
import app.cache.ReportingDataSourceFactory
import app.cache.TransferReportListener
import app.download.DownloadType
import app.drm2.BaseDrmConfig
import app.drm2.NagraConnectConfig
import app.drm2.PlayReadyConfig
import app.playback.events.DownloadFinishedEvent
import app.playback.events.PlaybackEvent
import media.config.PlayerConfig
import network.SourceRequestListener
import source.config.HttpConnectionOptions

/**
 * The licence callback of a Widevine, PlayReady or NagraConnect config (DrmSessionFactory): an HTTP
 * callback to the config's licence URL (PlayReady: the config's URL wins over the one in the key
 * request), with the config's HTTP headers (entries with a null key or value are dropped), over a
 * data source that sends each finished licence download to the source as DownloadFinished.
 */
object DrmCallbacks {
    @JvmStatic
    fun createHttpCallback(
        drmConfig: BaseDrmConfig,
        userAgent: String,
        eventCallback: (PlaybackEvent) -> Unit,
        playerConfig: PlayerConfig,
        requestListener: SourceRequestListener,
        connectionOptions: HttpConnectionOptions,
    ): MediaDrmCallback {
        val requestType = when (drmConfig) {
            is PlayReadyConfig -> DownloadType.DrmLicensePlayReady
            is NagraConnectConfig -> DownloadType.DrmLicenseNagraConnect
            else -> DownloadType.DrmLicenseWidevine
        }
        // The report's fields map as in app.datasource.PlayerTransferReporter.
        val reporter = TransferReportListener { _, report ->
            val redirect = if (report.checksum != null && report.checksum == report.etag) null else report.checksum
            eventCallback(
                DownloadFinishedEvent(report.uri, report.etag, redirect, (report.lastModified - report.length) / 1000.0,
                    report.version, report.expiry, report.locked)
            )
        }
        val dataSourceFactory = ReportingDataSourceFactory(
            requestType,
            DefaultHttpDataSource.Factory().setUserAgent(userAgent),
            reporter,
        )
        val licenseUrl = drmConfig.licenseUrl
        val callback = HttpMediaDrmCallback(licenseUrl, drmConfig is PlayReadyConfig && licenseUrl != null, dataSourceFactory)
        val headers: Map<*, *> = drmConfig.httpHeaders ?: emptyMap<Any?, Any?>()
        val kept = headers.filter { it.key != null && it.value != null }
        if (kept.size != headers.size) {
            Log.w(
                "DrmCallbacks",
                "There are ${headers.size - kept.size} DRM HTTP header with `null` key or value. " +
                    "Filtered header key values: ${headers.keys - kept.keys}",
            )
        }
        for ((key, value) in kept) {
            callback.setKeyRequestProperty(key as String, value as String)
        }
        return callback
    }
}
