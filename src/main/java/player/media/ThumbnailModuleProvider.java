/*
 * Dependency-injection provider that builds a new PlaybackController on each get call from sixteen
 * other providers. Each provider is queried once per get, and its value is cast to the constructor
 * parameter type in the same position, so the providers must be passed in matching order.
 */
package player.media;

import dagger.internal.Provider;

import session.CoroutineContextHolder;

import app.dash.ChunkSourceHolder;

import app.ads.flow.TimeSource;

import media.config.PlayerConfig;

import app.media2.LazyContextHolder;
import app.media2.QueryParser;

import network.error.DeficiencyService;

import app.playback.SourceStateStoreWrapper;

import app.result.ResultDataSource;

import source.config.SourceConfig;

import dispatch.PlayerEventDispatcher;

import media.subtitle.SubtitleSourceLoader;

import app.thumbnail.ThumbnailSourceConfig;

public final class ThumbnailModuleProvider implements Provider {
    /**
     * The cast in get fixes what each provider must supply; for example, httpClientProvider must
     * yield a CoroutineContextHolder, trackProvider a SourceStateStoreWrapper and cacheProvider a
     * PlayerEventDispatcher.
     */
    public final Provider sourceUrlProvider;
    public final Provider httpClientProvider;
    public final Provider trackProvider;
    public final Provider cacheProvider;
    public final Provider sessionProvider;
    public final Provider playerProvider;
    public final Provider storageProvider;
    public final Provider configProvider;
    public final Provider analyticsProvider;
    public final Provider mediaProvider;
    public final Provider streamProvider;
    public final Provider renderProvider;
    public final Provider timerProvider;
    public final Provider parserProvider;
    public final Provider licenseProvider;
    public final Provider loggerProvider;

    /**
     * Order is positional: the nth argument is stored in the nth field and read as the nth
     * constructor argument of PlaybackController.
     */
    public ThumbnailModuleProvider(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10, Provider provider11, Provider provider12, Provider provider13, Provider provider14, Provider provider15, Provider provider16) {
        this.sourceUrlProvider = provider;
        this.httpClientProvider = provider2;
        this.trackProvider = provider3;
        this.cacheProvider = provider4;
        this.sessionProvider = provider5;
        this.playerProvider = provider6;
        this.storageProvider = provider7;
        this.configProvider = provider8;
        this.analyticsProvider = provider9;
        this.mediaProvider = provider10;
        this.streamProvider = provider11;
        this.renderProvider = provider12;
        this.timerProvider = provider13;
        this.parserProvider = provider14;
        this.licenseProvider = provider15;
        this.loggerProvider = provider16;
    }

    @Override
    public Object get() {
        // A provider that supplies the wrong type fails with ClassCastException here, when get is
        // called, not at construction; storageProvider must supply app.player5.PlaybackController,
        // a different class from this package's PlaybackController.
        return new PlaybackController((String) this.sourceUrlProvider.get(), (CoroutineContextHolder) this.httpClientProvider.get(),
                (SourceStateStoreWrapper) this.trackProvider.get(), (PlayerEventDispatcher) this.cacheProvider.get(),
                (SourceConfig) this.sessionProvider.get(), (PlayerConfig) this.playerProvider.get(),
                (app.player5.PlaybackController) this.storageProvider.get(), (LazyContextHolder) this.configProvider.get(),
                (DeficiencyService) this.analyticsProvider.get(), (ThumbnailTrackHolder) this.mediaProvider.get(),
                (SubtitleSourceLoader) this.streamProvider.get(), (ThumbnailSourceConfig) this.renderProvider.get(),
                (ResultDataSource) this.timerProvider.get(), (QueryParser) this.parserProvider.get(),
                (ChunkSourceHolder) this.licenseProvider.get(), (TimeSource) this.loggerProvider.get());
    }
}
