/*
 * Dependency provider that assembles a CastQueueManager from a player config, an EmptyMarker, a
 * source resolver, a CastContext, a CastMediaLoader and a QueueController.
 */
package app.cast;

import dagger.internal.Provider;
import app.di2.SwitchingProvider;

import alsania.SourceResolver;
import media.config.PlayerConfig;

import com.google.android.gms.cast.framework.CastContext;

/**
 * Builds a new CastQueueManager on each get(). The first two inputs are read from the `instance` field of
 * their holders rather than through get(). The last four come from providers in constructor order.
 */
public final class CastStateProvider implements Provider {
    /**
     * This value is read through its instance field rather than get(), so that field must be
     * filled before get() runs; a null passes through to CastQueueManager, since casting null does
     * not throw.
     */
    public final SwitchingProvider playerConfigFactory;
    public final SwitchingProvider emptyMarkerFactory;
    public final Provider sourceResolverProvider;
    public final Provider castContextProvider;
    public final Provider mediaLoaderProvider;
    public final Provider sessionSourceProvider;

    public CastStateProvider(SwitchingProvider playerConfigFactory, SwitchingProvider emptyMarkerFactory, Provider sourceResolverProvider, Provider castContextProvider, Provider mediaLoaderProvider, Provider sessionSourceProvider) {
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
        // Inputs are taken in constructor-argument order; a provider that yields the wrong type
        // throws ClassCastException here, before CastQueueManager is built.
        PlayerConfig playerConfig = (PlayerConfig) playerConfigFactory.instance;
        EmptyMarker emptyMarker = (EmptyMarker) emptyMarkerFactory.instance;
        SourceResolver player = (SourceResolver) sourceResolverProvider.get();
        CastContext castContext = (CastContext) castContextProvider.get();
        CastMediaLoader castMediaLoader = (CastMediaLoader) mediaLoaderProvider.get();
        QueueController sessionSource = (QueueController) sessionSourceProvider.get();
        // Nothing is cached, so each call also queries all four providers again.
        return new CastQueueManager(playerConfig, emptyMarker, player, castContext, castMediaLoader, sessionSource);
    }
}
