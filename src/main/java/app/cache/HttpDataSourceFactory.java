/*
 * Supplies the player's HTTP sources. Each createDataSource call configures a fresh media3 source
 * from the shared options, the transfer listener and the stored request properties, then wraps it
 * with the logger. setDefaultRequestProperties rewrites that stored map, so it shapes only sources
 * created after the call.
 */
package app.cache;

import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.TransferListener;

import app.dispatch.SinkOptions;

import java.util.HashMap;
import java.util.Map;

import network.error.Logger2;

/**
 * The player's HTTP data source factory at the bottom of CacheSourceProvider's chain: media3's
 * DefaultHttpDataSource reporting to the transfer listener, wrapped so that network-path
 * references ("//host/...") are tried over https, then http (HttpsFallbackDataSource).
 */
public final class HttpDataSourceFactory implements HttpDataSource.Factory {
    public final TransferListener transferListener;
    public final Logger2 logger;
    public final SinkOptions options;
    /**
     * This map is changed in place and starts empty, so sources created before any
     * setDefaultRequestProperties call carry no extra headers.
     */
    public final Map<String, String> defaultRequestProperties = new HashMap<>();

    public HttpDataSourceFactory(TransferListener transferListener, Logger2 logger, SinkOptions options) {
        this.transferListener = transferListener;
        this.logger = logger;
        this.options = options;
    }

    @Override
    public HttpDataSource createDataSource() {
        DefaultHttpDataSource upstream = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(this.options.allowCrossProtocolRedirects)
                .setTransferListener(this.transferListener)
                .setDefaultRequestProperties(this.defaultRequestProperties)
                .createDataSource();
        return new HttpsFallbackDataSource(upstream, this.logger);
    }

    @Override
    public HttpDataSource.Factory setDefaultRequestProperties(Map<String, String> defaultRequestProperties) {
        // Clearing first makes this a replacement, not a merge: after {A=1} and then {B=2}, only B
        // remains.
        this.defaultRequestProperties.clear();
        this.defaultRequestProperties.putAll(defaultRequestProperties);
        // Returns this so that calls can be chained.
        return this;
    }
}
