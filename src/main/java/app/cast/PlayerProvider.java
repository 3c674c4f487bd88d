/*
 * Dependency provider that builds a CastQueueCallback from a CastContext, a SourceResolver, a
 * ReducerProvider and a SessionContext, each resolved from its own provider on every get().
 */
package app.cast;

import dagger.internal.Provider;

import com.google.android.gms.cast.framework.CastContext;

import alsania.SourceResolver;
import app.playback.ReducerProvider;
import session.SessionContext;

public final class PlayerProvider implements Provider {
    public final Provider castContextProvider;
    public final Provider playerProvider;
    public final Provider sourceProvider;
    public final Provider sourceConfigProvider;

    public PlayerProvider(Provider castContextProvider, Provider playerProvider, Provider sourceProvider, Provider sourceConfigProvider) {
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
        // The casts, not the field names, decide what each provider must yield: sourceProvider a
        // ReducerProvider and sourceConfigProvider a SessionContext; any other type throws
        // ClassCastException.
        ReducerProvider store = (ReducerProvider) sourceProvider.get();
        SessionContext sessionContext = (SessionContext) sourceConfigProvider.get();
        return new CastQueueCallback(castContext, player, store, sessionContext);
    }
}
