/*
 * Application class that gets its dependency component from an ApplicationComponentManager, whose
 * factory builds it from this application, and injects its own members in onCreate.
 */
package com.velnemex.ethanol.tv

import android.app.Application
import android.util.Log
import app.di.AppComponent
import app.di.ComponentFactory
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManager

class EthanolApplication : Application(), GeneratedComponentManager<Any> {
    private val componentManager = ApplicationComponentManager { ComponentFactory.create(this@EthanolApplication) }

    private var injected = false
    private val tag = EthanolApplication::class.java.simpleName

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    internal fun inject() {
        // The injected flag makes later calls skip member injection.
        if (!injected) {
            injected = true
            (generatedComponent() as AppComponent).inject(this)
        }
        // Application.onCreate is reached only through inject, so onCreate must keep calling
        // inject.
        super.onCreate()
    }

    override fun onCreate() {
        inject()
        Log.d(tag, "onCreate()", null)
    }
}
