package app.provider

import android.content.Context

object InitializerStarter {
    fun start(context: Context) {
        // Double-checked creation: the field is volatile, so the unlocked read sees a fully built
        // instance.
        if (AppInitializer.instance == null) {
            synchronized(AppInitializer.instanceLock) {
                if (AppInitializer.instance == null) {
                    AppInitializer.instance = AppInitializer(
                        context = context,
                    )
                }
            }
        }
        // Discovery runs on every call, even when the instance already existed.
        AppInitializer.instance!!.discover()
    }
}
