package app.cache;

import Kh.w_2;

import android.net.Uri;

import com.bitmovin.media3.common.ParserException;
import com.bitmovin.media3.datasource.DataSourceException;
import com.bitmovin.media3.datasource.cache.CacheDataSink;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import logging.LogCategory;
import network.error.Logger2;

import m5.i_2;
import m5.q;

public final class HttpsFallbackDataSource implements q {
    public final Logger2 logger;
    public final q upstream;

    public HttpsFallbackDataSource(q dataSource, Logger2 logger) {
        this.upstream = dataSource;
        this.logger = logger;
    }

    @Override
    public final Map b() {
        Map responseHeaders = this.upstream.b();
        responseHeaders.getClass();
        return responseHeaders;
    }

    @Override
    public final void close() {
        this.upstream.close();
    }

    @Override
    public final Uri l() {
        return this.upstream.l();
    }

    @Override
    public final int o(byte[] buffer, int offset, int length) throws ParserException, DataSourceException, CacheDataSink.CacheDataSinkException, InterruptedIOException, UnsupportedEncodingException {
        buffer.getClass();
        return this.upstream.o(buffer, offset, length);
    }

    @Override
    public final long p(i_2 dataSpec) throws ParserException, DataSourceException, CacheDataSink.CacheDataSinkException, InterruptedIOException, UnsupportedEncodingException {
        dataSpec.getClass();
        // Network-path references ("//host/...") get a scheme: https first, then http.
        boolean isNetworkReference = w_2.b0(dataSpec.a.toString(), "//", false);
        if (!isNetworkReference) {
            return this.upstream.p(dataSpec);
        }
        try {
            return this.upstream.p(DataSpecUtil.withScheme(dataSpec, "https"));
        } catch (IOException e) {
            this.logger.debugf(LogCategory.General, "Network-path reference URI could not be reached over https, falling back to http.");
            return this.upstream.p(DataSpecUtil.withScheme(dataSpec, "http"));
        }
    }

    @Override
    public final void x(m5.w_2 transferListener) {
        transferListener.getClass();
        this.upstream.x(transferListener);
    }

    @Override
    public final int z() {
        return this.upstream.z();
    }
}
