package app.mediasource;

import media.config.PlayerConfig;

import android.content.Context;

import app.cache.CacheSourceProvider;

/**
 * What MediaSourceFactory needs to build a source's data source factories: the context (offline
 * track mapping reads it), the player config and the cache-backed data source provider.
 * The player graph builds it from these three (ServiceFactory, kind 20).
 */
public final class DataSourceProvider {
    public final Context context;
    public final PlayerConfig config;
    public final CacheSourceProvider cacheSourceProvider;

    public DataSourceProvider(Context context, PlayerConfig config, CacheSourceProvider cacheSourceProvider) {
        this.context = context;
        this.config = config;
        this.cacheSourceProvider = cacheSourceProvider;
    }
}
