/*
 * Assembles the HTTP data source chain for one request type and wraps it in a
 * CacheDataSourceFactory. createCacheFactory stacks three factories: an HttpDataSourceFactory that
 * reports to the shared CompositeTransferListener, a UserAgentDataSourceFactory with the app's
 * user agent and current player config, and a ReportingDataSourceFactory with the caller's
 * transfer listener. All collaborators are injected and null-checked in the constructor. Nothing
 * is cached, so each call builds a new chain.
 */
package app.cache;

import dagger.internal.Provider;

import android.content.Context;

import cache.ProviderHolder;
import cache.StorageHolder;
import app.dispatch.SinkOptions;
import app.download.DownloadType;

import com.velnemex.ethanol.tv.R;
import androidx.media3.common.util.Util;

import media.config.PlayerConfig;

import network.error.Logger2;

import source.config.HttpConnectionOptions;

public final class CacheSourceProvider {

    public final Context context;
    public final CompositeTransferListener cache;
    public final ConfigHolder config;
    public final ProviderHolder loader;
    public final SessionHolder repository;
    public final StorageHolder analytics;
    public final CacheServiceHolder provider;

    public CacheSourceProvider(Context context, CompositeTransferListener cache, ConfigHolder config, ProviderHolder loader, SessionHolder repository, StorageHolder analytics, CacheServiceHolder provider) {
        context.getClass();
        cache.getClass();
        config.getClass();
        loader.getClass();
        repository.getClass();
        analytics.getClass();
        provider.getClass();
        this.context = context;
        this.cache = cache;
        this.config = config;
        this.loader = loader;
        this.repository = repository;
        this.analytics = analytics;
        this.provider = provider;
    }

    public final CacheDataSourceFactory createCacheFactory(DownloadType requestType, HttpConnectionOptions options, Logger2 logger, TransferReportListener transferListener) {
        options.getClass();
        Context context = this.context;
        // Media3's Util.getUserAgent builds the user agent from the app_name string resource.
        String userAgent = Util.getUserAgent(context, context.getString(R.string.app_name));
        userAgent.getClass();
        ConfigHolder config = this.config;
        config.getClass();
        config.helperHolder.helper.getClass();
        SinkOptions sinkOptions = new SinkOptions(false);
        this.loader.getClass();
        HttpDataSourceFactory sinkProvider = new HttpDataSourceFactory(this.cache, logger, sinkOptions);
        // The player config is fetched from its provider on every call, so each factory gets the
        // config that is current at that moment.
        UserAgentDataSourceFactory userAgentFactory = new UserAgentDataSourceFactory(userAgent, requestType, sinkProvider, (PlayerConfig) ((Provider) this.repository.value.playerConfigProvider).get(), logger);
        this.analytics.getClass();
        ReportingDataSourceFactory upstreamFactory = new ReportingDataSourceFactory(requestType, userAgentFactory, transferListener);
        // The same CompositeTransferListener is passed both to the HTTP layer and to the outer
        // factory. The Context comes from the CastProviderHolder rather than from this.context.
        return new CacheDataSourceFactory((Context) this.provider.service.contextProvider.get(), this.cache, upstreamFactory);
    }
}
