/*
 * Provider whose kind, fixed at construction, chooses which of five services get builds from up to
 * seven providers. Each branch calls the providers and casts their results to the parameter types,
 * so the provider order must match the chosen service's constructor order. Kinds 0 to 3 build
 * ActivePeriodProcessor, RetryHandler, DrmSessionManagerProvider and StreamContext, and any other
 * kind builds a CacheSourceProvider.
 */
package app.selection;

import dagger.internal.Provider;


import app.di2.SwitchingProvider;

import alsania.PlaybackErrorMapper;
import alsania.SourceResolver;
import alsania.TrackSelectionState;

import android.content.Context;

import app.player5.ExoPlayerConfig;
import app.player5.PlaybackController;
import app.playback.PlayerStore;
import app.playback.SourceStateStoreWrapper;
import app.drm3.DrmSessionFactory;

import dispatch.PlayerEventDispatcher;

import source.config.SourceConfig;

import media.config.PlayerConfig;

import ads.signal.RetryHandler;
import ads.signal.SignalCache;

import app.media.aggregator.DrmSessionManagerProvider;

import player.buffer.StreamContext;
import player.buffer.TimeResolver;

import app.cache.CacheServiceHolder;
import app.cache.CacheSourceProvider;
import app.cache.CompositeTransferListener;
import app.cache.ConfigHolder;
import cache.ProviderHolder;
import app.cache.SessionHolder;
import cache.StorageHolder;

import session.CoroutineContextHolder;
import app.media.aggregator.CoroutineDispatchers;

public final class ServiceFactory implements Provider {
    /**
     * Every value not in 0 to 3, including negative ones, falls to the cache branch.
     */
    public final int kind;
    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final Provider fourth;
    public final Provider fifth;
    public final Provider sixth;
    public final Provider seventh;

    /**
     * Stores the providers as given; none of them is called until get, so nothing is built at
     * construction.
     */
    public ServiceFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, int kind) {
        this.kind = kind;
        this.first = provider;
        this.second = provider2;
        this.third = provider3;
        this.fourth = provider4;
        this.fifth = provider5;
        this.sixth = provider6;
        this.seventh = provider7;
    }

    @Override
    public final Object get() {
        // Each call builds a new instance, and no result is cached here.
        switch (this.kind) {
            case 0:
                // Example: kind 0 reads first as the period id string and seventh as the
                // PeriodContext. A provider of the wrong type fails here with ClassCastException.
                return new ActivePeriodProcessor((String) this.first.get(), (CoroutineContextHolder) this.second.get(), (SourceConfig) this.third.get(), (SourceStateStoreWrapper) this.fourth.get(), (PlayerEventDispatcher) this.fifth.get(), (PlaybackController) this.sixth.get(), (PeriodContext) this.seventh.get());
            case 1:
                // For kind 1, the seven providers map in order to config, store, error mapper,
                // source resolver, signal cache, player config and selection state.
                return new RetryHandler((PlayerConfig) this.first.get(), (PlayerStore) this.second.get(), (PlaybackErrorMapper) this.third.get(), (SourceResolver) this.fourth.get(), (SignalCache) this.fifth.get(), (ExoPlayerConfig) this.sixth.get(), (TrackSelectionState) this.seventh.get());
            case 2:
                // Kind 2 uses the same pattern, with the id string first and the event dispatcher
                // last.
                return new DrmSessionManagerProvider((String) this.first.get(), (PlayerConfig) this.second.get(), (PlayerStore) this.third.get(), (SourceResolver) this.fourth.get(), (SourceConfig) this.fifth.get(), (DrmSessionFactory) this.sixth.get(), (PlayerEventDispatcher) this.seventh.get());
            case 3:
                // Kind 3 starts with the id string and the state store and ends with the coroutine
                // dispatchers.
                return new StreamContext((String) this.first.get(), (SourceStateStoreWrapper) this.second.get(), (CoroutineContextHolder) this.third.get(), (TimeResolver) this.fourth.get(), (PlaybackController) this.fifth.get(), (PlayerEventDispatcher) this.sixth.get(), (CoroutineDispatchers) this.seventh.get());
            default:
                Context context = (Context) this.first.get();
                CompositeTransferListener compositeTransferListener = (CompositeTransferListener) this.second.get();
                ConfigHolder configHolder = (ConfigHolder) this.third.get();
                ProviderHolder providerHolder = (ProviderHolder) this.fourth.get();
                SessionHolder sessionHolder = (SessionHolder) this.fifth.get();
                StorageHolder storageHolder = (StorageHolder) this.sixth.get();
                // The last dependency is read directly from the provider's held instance.
                SwitchingProvider switchingProvider = (SwitchingProvider) this.seventh;
                // The seventh provider must be a SwitchingProvider; any other type throws
                // ClassCastException before construction.
                return new CacheSourceProvider(context, compositeTransferListener, configHolder, providerHolder, sessionHolder, storageHolder, (CacheServiceHolder) switchingProvider.instance);
        }
    }
}
