/*
 * Builds a UserAgentDataSource around each upstream source, sharing the user agent, player config
 * and logger across them. When the upstream factory is typed, the request type is passed down the
 * chain.
 */
package app.cache;

import media.config.PlayerConfig;

import network.error.Logger2;

import androidx.media3.datasource.HttpDataSource;

import app.download.DownloadType;

public final class UserAgentDataSourceFactory implements TypedDataSourceFactory {
    public final Logger2 logger;
    public final PlayerConfig session;
    public final DownloadType requestType;
    public final HttpDataSource.Factory upstreamFactory;
    public final String userAgent;

    public UserAgentDataSourceFactory(String userAgent, DownloadType requestType, HttpDataSource.Factory upstreamFactory, PlayerConfig playerConfig, Logger2 logger) {
        // The user agent and player config are null-checked here, so a bad value fails when the
        // factory is built rather than at first use.
        userAgent.getClass();
        playerConfig.getClass();
        this.userAgent = userAgent;
        this.requestType = requestType;
        this.upstreamFactory = upstreamFactory;
        this.session = playerConfig;
        this.logger = logger;
    }

    @Override
    public final HttpDataSource createDataSourceForRequestType(DownloadType requestType) {
        HttpDataSource.Factory dataSourceFactory = this.upstreamFactory;
        // A typed upstream factory receives the same request type, so every stacked wrapper
        // factory sees one type; any other factory uses its plain createDataSource.
        HttpDataSource upstream = dataSourceFactory instanceof TypedDataSourceFactory
                ? ((TypedDataSourceFactory) dataSourceFactory).createDataSourceForRequestType(requestType)
                : dataSourceFactory.createDataSource();
        // Each source gets the type passed to this call, not the factory's stored type.
        return new UserAgentDataSource(this.userAgent, requestType, upstream, this.session, this.logger);
    }

    @Override
    public final HttpDataSource createDataSource() {
        // The untyped call falls back to the type given to the constructor.
        return createDataSourceForRequestType(this.requestType);
    }

    @Override
    public final HttpDataSource.Factory setDefaultRequestProperties(java.util.Map<String, String> defaultRequestProperties) {
        this.upstreamFactory.setDefaultRequestProperties(defaultRequestProperties);
        // Returns this wrapper so that chained calls keep adding the user agent.
        return this;
    }
}
