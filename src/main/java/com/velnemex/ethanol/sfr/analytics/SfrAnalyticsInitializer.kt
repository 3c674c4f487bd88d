/*
 * Sets up event tracking at startup. It reads the app container and the auth config from two app
 * services and picks the tracking base URL from the auth region. It then registers an
 * AnalyticsRegistration, built from the context and a NetworkService for that URL, in the
 * container's action history.
 */
package com.velnemex.ethanol.sfr.analytics

import analytics.AnalyticsRegistration
import android.content.Context
import android.util.Log
import config.AppAuthRegion
import entrypoints.AnalyticsComponent
import entrypoints.AnalyticsHolder
import network.NetworkService
import app.provider.DataProvider
import services.getAppService

/**
 * Registers the analytics handler into the app container's action history,
 * sending events to the tracking endpoint of the current region.
 */
class SfrAnalyticsInitializer : DataProvider {
    override fun getItems(): List<Any> = emptyList()

    override suspend fun create(context: Context) {
        val sfrProvider = getAppService(context, AnalyticsComponent::class.java)
        val analyticsHolder = getAppService(context, AnalyticsHolder::class.java)
        val appContainer = sfrProvider.appContainer()
        val authConfig = analyticsHolder.authConfig()

        // Only AppAuthRegion.PROD selects the production endpoint, and every other region value
        // falls through to the preprod one.
        val trackingUrl = when (authConfig.region) {
            AppAuthRegion.PROD -> "https://tracking.example/"
            else -> "https://tracking-preprod.example/"
        }

        val eventSink = NetworkService(trackingUrl)

        appContainer.actionHistory.register(
            AnalyticsRegistration(
                context,
                eventSink,
            ),
        )
        // This line is reached only after register returns without throwing.
        Log.d("SfrAnalyticsInitializer", "Acme analytics initialized", null)
    }
}
