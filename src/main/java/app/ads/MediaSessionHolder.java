package app.ads;

import com.google.android.gms.internal.atv_ads_framework.k0_2;

import app.cache.CacheDataSourceFactory;
import app.cache.CacheSourceProvider;
import dispatch.MainHandlerDispatcher;
import download.DownloadType;
import source.config.HttpConnectionOptions;

public final class MediaSessionHolder {
    public final CacheDataSourceFactory session;

    /**
     * getClass() rejects a null argument with NullPointerException before anything is built.
     */
    public MediaSessionHolder(final CacheSourceProvider cacheSourceProvider, final MainHandlerDispatcher mainHandlerDispatcher) {
        cacheSourceProvider.getClass();
        mainHandlerDispatcher.getClass();
        // The same dispatcher backs two separate forwarder instances, given in the last two slots.
        this.session = cacheSourceProvider.createCacheFactory(DownloadType.Unknown, new HttpConnectionOptions(), new AdEventForwarder(mainHandlerDispatcher), new AdEventForwarder(mainHandlerDispatcher));
    }

    public final k0_2 createSession(final String adMarkerId) {
        // Each call wraps session.createSource() together with the marker id. The leading 4 is
        // always passed as is.
        return new k0_2(4, this.session.createSource(), adMarkerId);
    }
}
