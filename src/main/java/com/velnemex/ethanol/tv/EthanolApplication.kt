package com.velnemex.ethanol.tv

import android.app.Application
import android.util.Log
import json.decoding.AppComponent
import holder.ComponentOwner
import manager.ComponentProvider

class EthanolApplication : Application(), ComponentOwner {
    private val componentManager = ComponentProvider { ComponentFactory.create(this@EthanolApplication) }

    private var injected = false
    private val tag = EthanolApplication::class.java.simpleName

    override fun get(): Any = componentManager.get()

    /**
     * Injects at most once, guarded by injected; super.onCreate runs on every call, after
     * injection on the first.
     */
    internal fun inject() {
        if (!injected) {
            injected = true
            (get() as AppComponent).inject(this)
        }
        super.onCreate()
    }

    override fun onCreate() {
        inject()
        Log.d(tag, "onCreate()", null)
    }
}
