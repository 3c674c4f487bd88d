/*
 * Registers the PairingRoutes navigation routes when create runs, by dispatching them through the
 * AppComponent's request dispatcher; getItems contributes no items.
 */
package com.velnemex.ethanol.login.ui

import android.content.Context
import app.di.AppComponent
import json.decoding.UiComponent
import app.lambda.PairingRoutes
import locator.getAppService
import navigation.DispatchRequest
import app.provider.DataProvider

class FeatureInitializer : DataProvider {
    override fun getItems(): List<Any> = emptyList()

    override suspend fun create(context: Context) {
        // The cast throws ClassCastException if the UiComponent service is not an AppComponent.
        val uiComponent = context.getAppService(UiComponent::class.java) as AppComponent
        uiComponent.requestDispatcher().dispatch(DispatchRequest(PairingRoutes()))
    }
}
