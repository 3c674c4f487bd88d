/*
 * One provider class serves four bindings. The variant field, fixed by whichever constructor is
 * used, picks which object get() builds and which input holds which dependency. The
 * SwitchingProvider contributes the instance it already holds, while the two plain providers are
 * asked on every call, so each get() constructs a new object.
 */
package app.ads;

import dagger.internal.Provider;

import android.content.Context;

import ads.manager.SessionScope;
import ads.player.AdListenerHolder;
import ads.player.GalveZoState;
import ads.player.AdPlayerFactory;
import app.cache.CompositeTransferListener;
import app.di2.SwitchingProvider;
import app.playback.PlaybackState;
import app.playback.PlayerStore;
import media.config.PlayerConfig;
import source.config.SourceConfig;

import session.SessionContext;


public final class ServiceFactory2 implements Provider {
    /**
     * Variant 0 builds AdConverter, 1 builds PlaybackState, 2 builds GalveZoState, and any other
     * value builds SessionScope. Only the four-argument constructor can set 0 or a value above 2.
     */
    public final int variant;
    public final SwitchingProvider module;
    public final Provider secondProvider;
    public final Provider firstProvider;

    /**
     * Taking the module first selects variant 2, the GalveZoState binding.
     */
    public ServiceFactory2(final SwitchingProvider module, final Provider firstProvider, final Provider secondProvider) {
        this.variant = 2;
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    /**
     * Taking a provider, then the module, then a provider selects variant 1, the PlaybackState
     * binding. In that binding firstProvider must supply a String.
     */
    public ServiceFactory2(final Provider firstProvider, final SwitchingProvider module, final Provider secondProvider) {
        this.variant = 1;
        this.firstProvider = firstProvider;
        this.module = module;
        this.secondProvider = secondProvider;
    }

    /**
     * Takes the variant explicitly. With 0 get() builds AdConverter, with 1 or 2 it builds the
     * same objects as the other constructors, and with any other value it builds SessionScope.
     */
    public ServiceFactory2(final Provider firstProvider, final Provider secondProvider, final SwitchingProvider module, final int variant) {
        this.variant = variant;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.module = module;
    }

    @Override
    public Object get() {
        switch (this.variant) {
            case 0: {
                final AdClickHandler adContext = (AdClickHandler)this.firstProvider.get();
                final CompositeTransferListener compositeTransferListener = (CompositeTransferListener)this.secondProvider.get();
                // The module's instance is read directly, not through get(). It must be a
                // PlayerConfig, or get() fails with ClassCastException.
                final PlayerConfig playerConfig = (PlayerConfig)this.module.instance;
                return new AdConverter(adContext, compositeTransferListener, playerConfig);
            }
            case 1: {
                final String id = (String)this.firstProvider.get();
                final SourceConfig sourceConfig = (SourceConfig)this.module.instance;
                final PlayerConfig playerConfig = (PlayerConfig)this.secondProvider.get();
                return new PlaybackState(id, sourceConfig, playerConfig);
            }
            case 2: {
                final Context context = (Context)this.module.instance;
                final AdPlayerFactory adPlayerFactory = (AdPlayerFactory)this.firstProvider.get();
                final AdListenerHolder adListenerHolder = (AdListenerHolder)this.secondProvider.get();
                // createPlayerWrapper is called once on every get() of this variant.
                return new GalveZoState(context, adPlayerFactory.createPlayerWrapper(), adListenerHolder);
            }
            default: {
                final PlayerStore playerStore = (PlayerStore)this.firstProvider.get();
                final SessionContext sessionContext = (SessionContext)this.secondProvider.get();
                final PlayerConfig playerConfig = (PlayerConfig)this.module.instance;
                return new SessionScope(playerStore, sessionContext, playerConfig);
            }
        }
    }
}
