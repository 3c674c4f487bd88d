/*
 * Registers the settings feature's routes at startup by dispatching a SettingsRoutes request
 * through the dispatcher of the app component.
 */
package com.velnemex.ethanol.settings.ui

import android.content.Context
import app.di.AppComponent
import app.lambda.SettingsRoutes
import json.decoding.UiComponent
import locator.getAppService
import navigation.DispatchRequest
import app.provider.DataProvider

class FeatureInitializer : DataProvider {
    /**
     * Supplies no items; all of the work is in create.
     */
    override fun getItems(): List<Any> = emptyList()

    override suspend fun create(context: Context) {
        // Dispatches this feature's setup action to the app store
        val appStore = context.getAppService(UiComponent::class.java) as AppComponent
        appStore.requestDispatcher().dispatch(DispatchRequest(SettingsRoutes()))
    }
}
