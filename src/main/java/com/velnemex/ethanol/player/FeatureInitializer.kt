package com.velnemex.ethanol.player

import android.content.Context
import app.di.AppComponent
import json.decoding.UiComponent
import locator.getAppService
import navigation.DispatchRequest
import app.provider.DataProvider

class FeatureInitializer : DataProvider {
    override fun getItems(): List<Any> = emptyList()

    override suspend fun create(context: Context) {
        // The cast throws ClassCastException if the UiComponent service is not an AppComponent.
        // The context is passed into PlayerRoutes.
        val uiComponent = context.getAppService(UiComponent::class.java) as AppComponent
        uiComponent.requestDispatcher().dispatch(DispatchRequest(PlayerRoutes(context)))
    }
}
