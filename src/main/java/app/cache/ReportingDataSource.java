package app.cache;

import android.net.Uri;

import com.bitmovin.media3.common.ParserException;
import com.bitmovin.media3.datasource.DataSourceException;
import com.bitmovin.media3.datasource.HttpDataSource;
import com.bitmovin.media3.datasource.cache.CacheDataSink;

import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import m5.i_2;
import m5.q;
import m5.w_2;

import network.DownloadType;

/** Records timing, size and outcome of each request and reports them to the listener on close. */
public final class ReportingDataSource implements q {
    public CacheEntryInfo currentReport;
    public final TransferReportListener listener;
    public final DownloadType requestType;
    public final q upstream;

    public ReportingDataSource(DownloadType requestType, q upstream, TransferReportListener listener) {
        upstream.getClass();
        this.requestType = requestType;
        this.upstream = upstream;
        this.listener = listener;
    }

    @Override
    public final Map b() {
        Map responseHeaders = this.upstream.b();
        responseHeaders.getClass();
        return responseHeaders;
    }

    @Override
    public final void close() {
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
            if (cacheEntryInfo != null) {
                cacheEntryInfo.lastModified = System.currentTimeMillis();
                if (listener != null) {
                    listener.onReportFinished(this, cacheEntryInfo);
                }
            }
        }
    }

    @Override
    public final Uri l() {
        return this.upstream.l();
    }

    @Override
    public final int o(byte[] buffer, int offset, int length) throws ParserException, DataSourceException, CacheDataSink.CacheDataSinkException, InterruptedIOException, UnsupportedEncodingException {
        buffer.getClass();
        CacheEntryInfo cacheEntryInfo = this.currentReport;
        if (cacheEntryInfo == null) {
            throw new IllegalStateException("read() must not be called before open()");
        }
        try {
            int read = this.upstream.o(buffer, offset, length);
            int bytesRead = read < 0 ? 0 : read;
            cacheEntryInfo.expiry += (long) bytesRead;
            return read;
        } catch (Exception e) {
            cacheEntryInfo.locked = false;
            throw e;
        }
    }

    @Override
    public final long p(i_2 dataSpec) throws ParserException, DataSourceException, CacheDataSink.CacheDataSinkException, InterruptedIOException, UnsupportedEncodingException {
        q upstream = this.upstream;
        dataSpec.getClass();
        String str = dataSpec.a.toString();
        long timestamp = System.currentTimeMillis();
        CacheEntryInfo value = new CacheEntryInfo();
        value.uri = this.requestType;
        value.etag = str;
        value.length = timestamp;
        value.locked = true;
        this.currentReport = value;
        try {
            long result = upstream.p(dataSpec);
            Uri responseUri = upstream.l();
            if (responseUri != null) {
                String uriStr = responseUri.toString();
                if (uriStr != null) {
                    str = uriStr;
                }
            }
            value.checksum = str;
            int responseCode = upstream.z();
            value.version = responseCode < 0 ? 0 : responseCode;
            return result;
        } catch (HttpDataSource.InvalidResponseCodeException e) {
            value.locked = false;
            value.version = e.d;
            throw e;
        } catch (Exception e) {
            value.locked = false;
            throw e;
        }
    }

    @Override
    public final void x(w_2 transferListener) {
        transferListener.getClass();
        this.upstream.x(transferListener);
    }

    @Override
    public final int z() {
        return this.upstream.z();
    }
}
