package preferences;

import dagger.internal.Provider;

/**
 * What app.cache.SessionHolder holds: the provider of the session's PlayerConfig (the app graph
 * builds it as PreferencesHolder(17, settings), settings being the PlayerConfig provider);
 * CacheSourceProvider reads the config through it.
 */
public final class PreferencesHolder {
    public final int kind;
    public final Provider playerConfigProvider;

    public PreferencesHolder(int kind, Provider playerConfigProvider) {
        this.kind = kind;
        this.playerConfigProvider = playerConfigProvider;
    }
}
