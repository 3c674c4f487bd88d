/*
 * Builds one cache-backed data source factory at construction. Each createSession call then
 * returns a VastRequest that pairs a data source from that factory with the given marker ID.
 */
package app.ads;

import app.cache.CacheDataSourceFactory;
import app.cache.CacheSourceProvider;
import dispatch.MainHandlerDispatcher;
import app.download.DownloadType;
import source.config.HttpConnectionOptions;

public final class MediaSessionHolder implements VastHttpClient {
    public final CacheDataSourceFactory session;

    public MediaSessionHolder(final CacheSourceProvider cacheSourceProvider, final MainHandlerDispatcher mainHandlerDispatcher) {
        cacheSourceProvider.getClass();
        mainHandlerDispatcher.getClass();
        // Each listener slot gets its own AdEventForwarder on the same main-thread dispatcher.
        // DownloadType.Unknown and default HttpConnectionOptions are fixed here.
        this.session = cacheSourceProvider.createCacheFactory(DownloadType.Unknown, new HttpConnectionOptions(), new AdEventForwarder(mainHandlerDispatcher), new AdEventForwarder(mainHandlerDispatcher));
    }

    @Override
    public final VastRequest createSession(final String adMarkerId) {
        // Each call wraps a new source of the session together with the URL.
        return new VastRequest(this.session.createDataSource(), adMarkerId);
    }
}
