package ads.player

import app.di2.AppComponent2
import app.di2.ComponentBuilder
import app.di2.ComponentImpl
import app.di2.SwitchingProvider
import dagger.internal.Provider
import kotlinx.coroutines.cancel
import tracking.continuations.AdBreakTracker
import tracking.continuations.AdEventTracker

/*
 * AdsController.initComponents reads the ad scope's holder (app/di2/ComponentBuilder), the player
 * graph (AppComponent2) and the playlist's component (ComponentImpl) under other names; these are
 * those names on the fields that hold them.
 */

@Suppress("UNCHECKED_CAST")
private fun ComponentBuilder.set(i: Int, p: Provider<*>) = (p as Provider<Any?>).let {
    when (i) { 1 -> binding1 = it; 2 -> binding2 = it; 3 -> binding3 = it; 4 -> binding4 = it; 5 -> binding5 = it
        6 -> binding6 = it; 7 -> binding7 = it; 8 -> binding8 = it; else -> binding9 = it }
}

/** The ad scope's nine bindings, in the order initComponents builds them. */
var ComponentBuilder.primaryView: Provider<*> get() = binding1; set(p) = set(1, p)
var ComponentBuilder.player: Provider<*> get() = binding2; set(p) = set(2, p)
var ComponentBuilder.factories: Provider<*> get() = binding3; set(p) = set(3, p)
var ComponentBuilder.entryParsers: Provider<*> get() = binding4; set(p) = set(4, p)
var ComponentBuilder.associateState: Provider<*> get() = binding5; set(p) = set(5, p)
var ComponentBuilder.itemFactory: Provider<*> get() = binding6; set(p) = set(6, p)
var ComponentBuilder.service: Provider<*> get() = binding7; set(p) = set(7, p)
var ComponentBuilder.sessionState: Provider<*> get() = binding8; set(p) = set(8, p)
var ComponentBuilder.components: Provider<*> get() = binding9; set(p) = set(9, p)

/** The application context (TapContainer's first input). */
val AppComponent2.contextFactory: SwitchingProvider get() = context

/** The playlist's store, scope and source resolver (ServiceProvider's inputs). */
val ComponentImpl.configProvider: Provider<*> get() = sharedCache
val ComponentImpl.viewProvider: Provider<*> get() = configStore
val ComponentImpl.trackerProvider: Provider<*> get() = sessionStore

/**
 * The item factory (the first text's ModuleFactory case 13, the component's sessionScheduler), the
 * ad event emitter's sink (the AdSession that pageFactory gives AdClickHandler as its AdEventSink)
 * and its ConfigHolder (sessionIndex, ComponentSelector 4 over the ad view group's holder).
 */
val ComponentImpl.hub: Provider<*> get() = sessionScheduler
val ComponentImpl.updaterProvider: Provider<*> get() = pageFactory
val ComponentImpl.sessionProvider: Provider<*> get() = sessionIndex

/** Stops the break tracker's pixel collection (its scope). */
fun AdBreakTracker.stop() = scope.cancel()

/** Stops the event tracker's pixel collection (its scope). */
fun AdEventTracker.stop() = scope.cancel()
