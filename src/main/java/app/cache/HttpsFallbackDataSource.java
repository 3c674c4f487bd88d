/*
 * Wraps an HttpDataSource and gives network-path references a scheme when they are opened. It
 * tries https first and then http, and logs the switch through the logger. Every other call goes
 * straight to the upstream source, including read, close and request properties. Those properties
 * are set on the one upstream, so they apply to both open attempts.
 */
package app.cache;

import android.net.Uri;

import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.TransferListener;

import java.io.IOException;
import java.util.Map;

import kotlin.text.StringsKt;

import logging.LogCategory;
import network.error.Logger2;

public final class HttpsFallbackDataSource implements HttpDataSource {
    public final Logger2 logger;
    public final HttpDataSource upstream;

    public HttpsFallbackDataSource(HttpDataSource dataSource, Logger2 logger) {
        this.upstream = dataSource;
        this.logger = logger;
    }

    @Override
    public final Map getResponseHeaders() {
        Map responseHeaders = this.upstream.getResponseHeaders();
        // getClass() null-checks the upstream header map and throws NullPointerException instead
        // of handing a null to the caller.
        responseHeaders.getClass();
        return responseHeaders;
    }

    @Override
    public final void close() throws HttpDataSource.HttpDataSourceException {
        this.upstream.close();
    }

    @Override
    public final Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws HttpDataSource.HttpDataSourceException {
        buffer.getClass();
        return this.upstream.read(buffer, offset, length);
    }

    @Override
    public final long open(DataSpec dataSpec) throws HttpDataSource.HttpDataSourceException {
        dataSpec.getClass();
        // Network-path references ("//host/...") get a scheme: https first, then http.
        boolean isNetworkReference = StringsKt.startsWith(dataSpec.uri.toString(), "//", false);
        // URIs that already have a scheme or are plain relative paths reach the upstream
        // unchanged; only a leading "//" triggers the scheme retry.
        if (!isNetworkReference) {
            return this.upstream.open(dataSpec);
        }
        try {
            // HttpDataSourceException extends IOException, so any failure of the https open,
            // including a bad response code, leads to the http attempt.
            return this.upstream.open(DataSpecUtil.withScheme(dataSpec, "https"));
        } catch (IOException e) {
            this.logger.debugf(LogCategory.General, "Network-path reference URI could not be reached over https, falling back to http.");
            // The http attempt is not caught; if it fails, its exception reaches the caller and
            // the https failure is only logged.
            return this.upstream.open(DataSpecUtil.withScheme(dataSpec, "http"));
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
