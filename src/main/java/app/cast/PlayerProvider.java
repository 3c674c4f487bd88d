package app.cast;

import com.google.android.gms.cast.framework.CastContext;

import alsania.SourceResolver;
import app.playback.ReducerProvider;
import app.session.SessionContext;

/**
 * Builds a new CastQueueCallback on each get(). `sourceProvider` must supply the ReducerProvider
 * store and `sourceConfigProvider` the SessionContext, whatever the field names suggest.
 */
public final class PlayerProvider implements Zf.d_2 {
    public final Zf.d_2 castContextProvider;
    public final Zf.d_2 playerProvider;
    public final Zf.d_2 sourceProvider;
    public final Zf.d_2 sourceConfigProvider;

    public PlayerProvider(Zf.d_2 castContextProvider, Zf.d_2 playerProvider, Zf.d_2 sourceProvider, Zf.d_2 sourceConfigProvider) {
        super();
        this.castContextProvider = castContextProvider;
        this.playerProvider = playerProvider;
        this.sourceProvider = sourceProvider;
        this.sourceConfigProvider = sourceConfigProvider;
    }

    @Override
    public final CastQueueCallback get() {
        CastContext castContext = (CastContext) castContextProvider.get();
        SourceResolver player = (SourceResolver) playerProvider.get();
        ReducerProvider store = (ReducerProvider) sourceProvider.get();
        SessionContext sessionContext = (SessionContext) sourceConfigProvider.get();
        // The arguments follow the constructor order: context, player, store, session.
        return new CastQueueCallback(castContext, player, store, sessionContext);
    }
}
