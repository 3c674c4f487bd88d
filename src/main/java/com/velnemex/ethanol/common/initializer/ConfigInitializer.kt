/*
 * Loads the app config through the auth repository, stores it on the shared AppContainer and
 * copies its features flag into the consent settings' DataStore. It then rejects a config whose
 * menu has no active item. getItems lists only DidomiInitializer.
 */
package com.velnemex.ethanol.common.initializer

import android.content.Context
import android.util.Log
import androidx.datastore.preferences.core.edit
import app.di.AppComponent
import app.di.AppContainer
import app.entrypoint.AppContainerEntryPoint
import app.model2.Config
import app.provider.DataProvider
import app.state.ConsentSettings.Companion.dataStore
import app.state.TweaksConfig
import dagger.hilt.android.EntryPointAccessors

/**
 * Initializes the application config.
 */
class ConfigInitializer : DataProvider {
    override fun getItems(): List<Class<out DataProvider>> =
        listOf(DidomiInitializer::class.java)

    override suspend fun create(context: Context): Config {
        Log.d("ConfigInitializer", "loading config...", null)

        val container = (EntryPointAccessors.fromApplication(context, AppContainerEntryPoint::class.java) as AppComponent)
            .appContainerProvider.get() as AppContainer
        val authRepository = container.repositoryCollection.authRepository

        // Load config
        val config = authRepository.loadConfig()
        // The config is stored, and its flag written below, before the menu check, so a config
        // that fails the check is still on the container.
        container.config = config

        // Store the config's features flag in the preferences
        val enabled = config.features.enabled
        container.consentSettings.context.dataStore.edit { preferences ->
            preferences[TweaksConfig.FEATURES_ENABLED_KEY] = enabled
        }

        // Check that there is indeed a default selected item:
        if (config.menu.none { it.active }) {
            // Also thrown for an empty menu, because none is true when there are no items.
            throw IllegalStateException("No default selected item found in menu")
        }
        return config
    }
}
