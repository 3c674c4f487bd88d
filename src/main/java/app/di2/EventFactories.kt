package app.di2

import ads.events.AdSession
import app.adevents.AdEventSource
import dagger.internal.Provider

/**
 * The playlist component's two providers of argument-less objects (app/di2/ComponentImpl names
 * them ads.events.Offset.ZERO and ONE, ServiceComponentImpl EventFactories.STATE and OFFSET, an
 * interface and a class that hold no such members). Their consumers fix what they make: STATE
 * feeds ComponentFactory kind 3 (AdClickHandler, which takes an AdSession) and OFFSET
 * ServiceFactory kind 28 (AdBreakTracker, which takes an AdEventSource). Each get() makes a new
 * one; the component scopes them.
 */
object EventFactories {
    @JvmField
    val STATE: Provider<AdSession> = Provider { AdSession() }

    @JvmField
    val OFFSET: Provider<AdEventSource> = Provider { AdEventSource() }
}
