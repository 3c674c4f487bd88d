/*
 * Each get() call fetches the ConfigEntryPoint service for the stored Context and casts it to
 * AppContainer. It then returns the config field of the store from that container's
 * configStoreProvider.
 */
package config;

import android.content.Context;

import app.di.AppConfigStore;
import app.di.AppContainer;

import app.ui.search.SearchUiKt;

import entry.ConfigEntryPoint;

public final class ConfigProvider implements gg.a {
    public final Context context;

    public ConfigProvider(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        return ((AppConfigStore) ((AppContainer) (ConfigEntryPoint) SearchUiKt.getAppService(this.context, ConfigEntryPoint.class)).configStoreProvider.get()).config;
    }
}
