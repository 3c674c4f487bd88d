package app.cache;

import media.config.PlayerConfig;

import network.error.Logger2;

import m5.p_2;
import m5.q;

import app.download.DownloadType;

public final class UserAgentDataSourceFactory implements p_2, TypedDataSourceFactory {
    public final Logger2 logger;
    public final PlayerConfig session;
    public final DownloadType requestType;
    public final p_2 upstreamFactory;
    public final String userAgent;

    public UserAgentDataSourceFactory(String userAgent, DownloadType requestType, p_2 upstreamFactory, PlayerConfig playerConfig, Logger2 logger) {
        userAgent.getClass();
        playerConfig.getClass();
        this.userAgent = userAgent;
        this.requestType = requestType;
        this.upstreamFactory = upstreamFactory;
        this.session = playerConfig;
        this.logger = logger;
    }

    @Override
    public final q createDataSourceForRequestType(DownloadType requestType) {
        p_2 dataSourceFactory = this.upstreamFactory;
        q upstream = dataSourceFactory instanceof TypedDataSourceFactory
                ? ((TypedDataSourceFactory) dataSourceFactory).createDataSourceForRequestType(requestType)
                : dataSourceFactory.a();
        return new UserAgentDataSource(this.userAgent, requestType, upstream, this.session, this.logger);
    }

    @Override
    public final q a() {
        return createDataSourceForRequestType(this.requestType);
    }
}
