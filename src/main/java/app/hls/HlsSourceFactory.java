/*
 * Extends HlsMediaSource.Factory so that e returns an HlsMediaPeriodSource, which gets
 * allowChunkless as its final argument. e prepares a shared w5.b_2 extractor factory and picks a
 * playlist parser from the item's configuration. It also resolves per-item objects and passes them
 * along with the factory's configured fields.
 */
package app.hls;

import I5.l_2;
import Ke.g_2;
import com.bitmovin.media3.exoplayer.hls.HlsMediaSource;
import app.ui.screen.D_2;
import app.ui.screen.y_2;
import java.util.List;
import o6.j;
import s2.k_2;
import w5.i_2;
import w5.m_2;
import app.media.aggregator.o_2;
import y5.r_2;

public final class HlsSourceFactory extends HlsMediaSource.Factory {
    public boolean allowChunkless;

    public HlsSourceFactory(i_2 dataSourceFactory) {
        super(dataSourceFactory);
    }

    @Override
    public final m_2 e(D_2 mediaItem) {
        y_2 itemConfiguration = mediaItem.b;
        itemConfiguration.getClass();
        w5.b_2 extractorFactory = this.b;
        // The extractor factory is created on first use and stored in this.b, so later calls reuse
        // and reconfigure the same instance.
        if(extractorFactory == null) {
            extractorFactory = new w5.b_2();
            this.b = extractorFactory;
        }

        j parserFactory = this.c;
        if(parserFactory != null) {
            extractorFactory.a = parserFactory;
        }

        extractorFactory.b = this.d;
        List filterEntries = itemConfiguration.c;
        r_2 playlistParser;
        // A non-empty list from the item's configuration wraps parser e in k_2; an empty list uses
        // e unchanged.
        if(!filterEntries.isEmpty()) {
            playlistParser = new k_2(this.e, filterEntries);
        }
        else {
            playlistParser = this.e;
        }

        o_2 configProvider = this.h;
        // When this.h is null, mediaItemConfig stays null and is passed on as null.
        A3.d_2 mediaItemConfig = configProvider == null ? null : configProvider.a(mediaItem);
        i_2 dataSourceFactory = this.a;
        l_2 loaderFactory = this.g;
        // These getClass calls make a null data source factory, loader factory, DRM manager or
        // error policy fail with NullPointerException before anything is built.
        dataSourceFactory.getClass();
        loaderFactory.getClass();
        v5.m_2 drmSessionManager = this.i.a(mediaItem);
        drmSessionManager.getClass();
        g_2 errorPolicy = this.j;
        errorPolicy.getClass();
        y5.c_2 playlistTracker = this.f.i(dataSourceFactory, this.j, playlistParser, mediaItemConfig);
        boolean featureFlag = this.k;
        boolean chunkless = this.allowChunkless;
        long configuredTime = this.m;
        int configuredMode = this.l;
        // configuredMode fills the int slot after featureFlag, and chunkless fills the final
        // boolean, which becomes the period source's chunkless field.
        return new HlsMediaPeriodSource(mediaItem, dataSourceFactory, extractorFactory, loaderFactory, mediaItemConfig, drmSessionManager, errorPolicy, playlistTracker, configuredTime, featureFlag, configuredMode, chunkless);
    }
}
