package app.ads

import android.content.Context
import ads.player.AdsConfig
import alsania.TrackSelectionState
import app.di2.SwitchingProvider
import dagger.internal.Provider
import media.config.PlayerConfig
import media.session.SessionModule

/**
 * The cases of ComponentProvider.kt that the player graph (app/di2/AppComponent2) uses and whose
 * classes build; that file stays excluded until the rest of it does. providerId picks what get()
 * builds from the module's instance.
 */
internal class ComponentProvider(
    private val module: SwitchingProvider,
    private val providerId: Int,
) : Provider<Any> {

    /**
     * Always uses id 4, the shared preferences case.
     */
    constructor(sessionModule: SessionModule, module: SwitchingProvider) : this(module, 4)

    override fun get(): Any = when (providerId) {
        // The ad break loader over its session factory (ComponentImpl's RootState).
        0 -> AdBreakLoader(module.instance as ads.events.RootState)
        1 -> TrackSelectionState(module.instance as PlayerConfig)
        // Mode 0 is Context.MODE_PRIVATE.
        4 -> (module.instance as Context).getSharedPreferences("026433e40b436a8d1b14695e0579aa1b", 0)
        // The ads config as the built AdsConfig holds it: the companion ad containers of the
        // player config's advertising config.
        5 -> AdsConfig((module.instance as PlayerConfig).advertisingConfig.companionAdContainers)
        // The data sources' cache config over the shared helper.
        6 -> app.cache.ConfigHolder(media.session.SessionModule(), module.instance as app.cache.SharedHelperHolder, media.session.SessionModule())
        else -> throw IllegalStateException("ComponentProvider id $providerId is not built yet")
    }
}
