/*
 * Callback that ReportingDataSource calls from close with itself and its finished report.
 */
package app.cache;

public interface TransferReportListener {
    void onReportFinished(ReportingDataSource reportingDataSource, CacheEntryInfo report);
}
