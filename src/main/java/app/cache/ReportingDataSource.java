/*
 * Wraps an HttpDataSource and fills one CacheEntryInfo per open. open records the request type,
 * the request URI string, the start time, the final URI and the status. read adds delivered byte
 * counts, and close stamps the end time. locked starts true and is cleared by any failure in open,
 * read or close, so it marks whether the transfer went through. The listener receives the report
 * from close, whether or not the upstream close succeeds.
 */
package app.cache;

import android.net.Uri;

import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.TransferListener;

import java.util.Map;

import app.download.DownloadType;

/** Records timing, size and outcome of each request and reports them to the listener on close. */
public final class ReportingDataSource implements HttpDataSource {
    /**
     * Replaced on every open and null before the first one; read refuses to run without it, and
     * close reports nothing while it is null.
     */
    public CacheEntryInfo currentReport;
    public final TransferReportListener listener;
    public final DownloadType requestType;
    public final HttpDataSource upstream;

    public ReportingDataSource(DownloadType requestType, HttpDataSource upstream, TransferReportListener listener) {
        upstream.getClass();
        this.requestType = requestType;
        this.upstream = upstream;
        this.listener = listener;
    }

    @Override
    public final Map getResponseHeaders() {
        Map responseHeaders = this.upstream.getResponseHeaders();
        responseHeaders.getClass();
        return responseHeaders;
    }

    @Override
    public final void close() throws HttpDataSource.HttpDataSourceException {
        TransferReportListener listener = this.listener;
        CacheEntryInfo cacheEntryInfo = this.currentReport;
        try {
            this.upstream.close();
        } catch (Exception e) {
            if (cacheEntryInfo != null) {
                cacheEntryInfo.locked = false;
            }
            throw e;
        } finally {
            // The finally block still stamps the end time and notifies the listener when close
            // throws. The report is not cleared, so a second close reports the same object again.
            if (cacheEntryInfo != null) {
                cacheEntryInfo.lastModified = System.currentTimeMillis();
                if (listener != null) {
                    listener.onReportFinished(this, cacheEntryInfo);
                }
            }
        }
    }

    @Override
    public final Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws HttpDataSource.HttpDataSourceException {
        buffer.getClass();
        CacheEntryInfo cacheEntryInfo = this.currentReport;
        if (cacheEntryInfo == null) {
            throw new IllegalStateException("read() must not be called before open()");
        }
        try {
            int read = this.upstream.read(buffer, offset, length);
            // Negative results such as end of input add nothing. For example, reads of 4096 and
            // 1000 followed by -1 leave the count at 5096.
            int bytesRead = read < 0 ? 0 : read;
            cacheEntryInfo.expiry += (long) bytesRead;
            return read;
        } catch (Exception e) {
            cacheEntryInfo.locked = false;
            throw e;
        }
    }

    @Override
    public final long open(DataSpec dataSpec) throws HttpDataSource.HttpDataSourceException {
        HttpDataSource upstream = this.upstream;
        dataSpec.getClass();
        String str = dataSpec.uri.toString();
        long timestamp = System.currentTimeMillis();
        // A new report is made for each open; locked is set to true up front and is only cleared
        // when a step fails.
        CacheEntryInfo value = new CacheEntryInfo();
        value.uri = this.requestType;
        value.etag = str;
        value.length = timestamp;
        value.locked = true;
        this.currentReport = value;
        try {
            long result = upstream.open(dataSpec);
            // The URI is read from upstream after the open, so a changed final address replaces
            // the request string; if that URI is null, the request string is kept.
            Uri responseUri = upstream.getUri();
            if (responseUri != null) {
                String uriStr = responseUri.toString();
                if (uriStr != null) {
                    str = uriStr;
                }
            }
            value.checksum = str;
            int responseCode = upstream.getResponseCode();
            // Negative response codes, such as those reported when no status is known, are stored
            // as 0.
            value.version = responseCode < 0 ? 0 : responseCode;
            return result;
        } catch (HttpDataSource.InvalidResponseCodeException e) {
            value.locked = false;
            value.version = e.responseCode;
            throw e;
        } catch (Exception e) {
            value.locked = false;
            throw e;
        }
    }

    @Override
    public final void addTransferListener(TransferListener transferListener) {
        transferListener.getClass();
        this.upstream.addTransferListener(transferListener);
    }

    @Override
    public final int getResponseCode() {
        return this.upstream.getResponseCode();
    }

    @Override
    public final void setRequestProperty(String name, String value) {
        this.upstream.setRequestProperty(name, value);
    }

    @Override
    public final void clearRequestProperty(String name) {
        this.upstream.clearRequestProperty(name);
    }

    @Override
    public final void clearAllRequestProperties() {
        this.upstream.clearAllRequestProperties();
    }
}
