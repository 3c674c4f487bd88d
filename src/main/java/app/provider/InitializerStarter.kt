package app.provider

import android.content.Context

object InitializerStarter {
    fun start(context: Context) {
        // Double-checked creation: the field is volatile, so the unlocked read sees a fully built
        // instance.
        var created = false
        if (AppInitializer.instance == null) {
            synchronized(AppInitializer.instanceLock) {
                if (AppInitializer.instance == null) {
                    AppInitializer.instance = AppInitializer(
                        context = context,
                    )
                    created = true
                }
            }
        }
        // Discovery runs only for the instance created here; one that StartupInitializer created
        // has discovered already, and discovering again would create every component twice.
        if (created) AppInitializer.instance!!.discover()
    }
}
