package app.cast;

import alsania.SourceResolver;
import media.config.PlayerConfig;

import com.google.android.gms.cast.framework.CastContext;

/**
 * Builds a new CastQueueManager on each get(). The first two inputs are read from the `b` field of
 * their holders rather than through get(). The last four come from providers in constructor order.
 */
public final class CastStateProvider implements Zf.d_2 {
    public final U7.g_2 playerConfigFactory;
    public final U7.g_2 emptyMarkerFactory;
    public final Zf.d_2 sourceResolverProvider;
    public final Zf.d_2 castContextProvider;
    public final Zf.d_2 mediaLoaderProvider;
    public final Zf.d_2 sessionSourceProvider;

    public CastStateProvider(U7.g_2 playerConfigFactory, U7.g_2 emptyMarkerFactory, Zf.d_2 sourceResolverProvider, Zf.d_2 castContextProvider, Zf.d_2 mediaLoaderProvider, Zf.d_2 sessionSourceProvider) {
        super();
        this.playerConfigFactory = playerConfigFactory;
        this.emptyMarkerFactory = emptyMarkerFactory;
        this.sourceResolverProvider = sourceResolverProvider;
        this.castContextProvider = castContextProvider;
        this.mediaLoaderProvider = mediaLoaderProvider;
        this.sessionSourceProvider = sessionSourceProvider;
    }

    @Override
    public final CastQueueManager get() {
        PlayerConfig playerConfig = (PlayerConfig) playerConfigFactory.b;
        EmptyMarker emptyMarker = (EmptyMarker) emptyMarkerFactory.b;
        SourceResolver player = (SourceResolver) sourceResolverProvider.get();
        CastContext castContext = (CastContext) castContextProvider.get();
        CastMediaLoader castMediaLoader = (CastMediaLoader) mediaLoaderProvider.get();
        SessionSource sessionSource = (SessionSource) sessionSourceProvider.get();
        // The argument order must match the CastQueueManager constructor. Swapping two providers
        // of the same type would not fail at compile time.
        return new CastQueueManager(playerConfig, emptyMarker, player, castContext, castMediaLoader, sessionSource);
    }
}
