package com.velnemex.ethanol.settings.ui

import app.home.DispatchFunction
import android.content.Context
import entrypoints.AppServices
import app.provider.DataProvider
import services.getAppService
import store.DispatchAction

class FeatureInitializer : DataProvider {
    /**
     * Contributes no items; its only effect is the store dispatch made when create runs.
     */
    override fun getItems(): List<Any> = emptyList()

    override suspend fun create(context: Context) {
        // Dispatches this feature's setup action to the app store
        val appStore = getAppService(context, AppServices::class.java).appStore()
        appStore.dispatch(DispatchAction(DispatchFunction(9, 0)))
    }
}
