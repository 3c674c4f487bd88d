/*
 * Builds a new CastPlayer on every get from eight injected providers, casting each supplied value
 * to the type of the matching constructor parameter.
 */
package alsania;

import dagger.internal.Provider;

import android.os.Handler;

import app.cast.CastPlayerInterface;
import app.cast.CastQueueManager;
import app.playback.PlayerStore;
import com.google.android.gms.cast.framework.CastContext;
import dispatch.MainHandlerDispatcher;

public final class PlayerControllerProvider implements Provider {

    public final Provider stateProvider;
    public final Provider errorProvider;
    public final Provider castClientProvider;
    public final Provider castContextProvider;
    public final Provider sessionProvider;
    public final Provider handlerProvider;
    public final Provider storeProvider;
    public final Provider environmentProvider;

    /**
     * Providers are stored in argument order, so the binding code must pass them in this order; a
     * swapped provider shows up only as a ClassCastException when get runs.
     */
    public PlayerControllerProvider(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8) {
        this.stateProvider = provider;
        this.errorProvider = provider2;
        this.castClientProvider = provider3;
        this.castContextProvider = provider4;
        this.sessionProvider = provider5;
        this.handlerProvider = provider6;
        this.storeProvider = provider7;
        this.environmentProvider = provider8;
    }

    @Override
    public final CastPlayer get() {
        // Each provider is queried on every call. The casts, not the field names, define each
        // slot: stateProvider yields the PlayerStore, errorProvider the SourceResolver and
        // storeProvider the MainHandlerDispatcher.
        return new CastPlayer((PlayerStore) this.stateProvider.get(), (SourceResolver) this.errorProvider.get(), (CastQueueManager) this.castClientProvider.get(), (CastContext) this.castContextProvider.get(), (CastPlayerInterface) this.sessionProvider.get(), (Handler) this.handlerProvider.get(), (MainHandlerDispatcher) this.storeProvider.get(), (PlayerEnvironment) this.environmentProvider.get());
    }
}
