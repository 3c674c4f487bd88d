package app.ads.flow

import ads.player.AdRequestQueue
import ads.player.AdScheduler
import dagger.internal.Provider

/**
 * One-input binding of the ad scope (AdsController.initComponents; no file holds the class):
 * kind 15, the ad request queue over the schedule.
 */
class ComponentFactoryImpl(private val first: Provider<*>, private val kind: Int) : Provider<Any> {
    override fun get(): Any = when (kind) {
        15 -> AdRequestQueue(first.get() as AdScheduler)
        else -> throw IllegalStateException("app.ads.flow.ComponentFactoryImpl kind $kind is not built yet")
    }
}
