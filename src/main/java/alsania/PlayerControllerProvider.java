package alsania;

import android.os.Handler;

import app.cast.CastPlayerInterface;
import app.cast.CastQueueManager;
import app.playback.PlayerStore;
import com.google.android.gms.cast.framework.CastContext;
import dispatch.MainHandlerDispatcher;

/**
 * Builds a new CastPlayer on every get call from eight providers.
 */
public final class PlayerControllerProvider implements Zf.d_2 {

    public final Zf.d_2 stateProvider;
    public final Zf.d_2 errorProvider;
    public final Zf.d_2 castClientProvider;
    public final Zf.d_2 castContextProvider;
    public final Zf.d_2 sessionProvider;
    public final Zf.d_2 handlerProvider;
    public final Zf.d_2 storeProvider;
    public final Zf.d_2 environmentProvider;

    public PlayerControllerProvider(Zf.d_2 provider, Zf.d_2 provider2, Zf.d_2 provider3, Zf.d_2 provider4, Zf.d_2 provider5, Zf.d_2 provider6, Zf.d_2 provider7, Zf.d_2 provider8) {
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
        // Go by the casts, not the field names: errorProvider supplies the SourceResolver,
        // sessionProvider the CastPlayerInterface, and storeProvider the MainHandlerDispatcher. A
        // provider of the wrong type fails with ClassCastException.
        return new CastPlayer((PlayerStore) this.stateProvider.get(), (SourceResolver) this.errorProvider.get(), (CastQueueManager) this.castClientProvider.get(), (CastContext) this.castContextProvider.get(), (CastPlayerInterface) this.sessionProvider.get(), (Handler) this.handlerProvider.get(), (MainHandlerDispatcher) this.storeProvider.get(), (PlayerEnvironment) this.environmentProvider.get());
    }
}
