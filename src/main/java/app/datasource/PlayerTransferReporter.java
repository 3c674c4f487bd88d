package app.datasource;

import app.cache.CacheEntryInfo;
import app.cache.ReportingDataSource;
import app.cache.TransferReportListener;

import app.playback.events.DownloadFinishedEvent;

import dispatch.PlayerEventDispatcher;

/**
 * Hands each finished download of a source's data sources to that source's player as a
 * DownloadFinishedEvent, the source-side event that its dispatcher takes (MediaSourceFactory gives
 * one to every cache factory it creates).
 * The report's fields map as in app.ads.AdEventForwarder: the redirect location is sent as null
 * when it equals the URL, and the time difference is scaled to seconds.
 */
public final class PlayerTransferReporter implements TransferReportListener {
    public final PlayerEventDispatcher player;

    public PlayerTransferReporter(PlayerEventDispatcher player) {
        this.player = player;
    }

    @Override
    public void onReportFinished(ReportingDataSource reportingDataSource, CacheEntryInfo report) {
        String redirect = report.checksum != null && report.checksum.equals(report.etag) ? null : report.checksum;
        this.player.dispatchEvent(new DownloadFinishedEvent(report.uri, report.etag, redirect,
                (report.lastModified - report.length) / 1000.0, report.version, report.expiry, report.locked));
    }
}
