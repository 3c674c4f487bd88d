/*
 * Builds one kind of object per providerId, casting module.instance to the type that object needs.
 * Ids 0 to 3 build the ad break loader, track selection state, ad source holder and tracker. Id 4
 * opens shared preferences, and id 5 derives AdsConfig from the player configuration. Any other id
 * builds a ConfigHolder. Each get call constructs a new object.
 */
package app.ads

import android.content.Context
import ads.events.RootState as AdSessionFactory
import ads.manager.InternalImaConfig
import ads.player.AdSourceHolder
import ads.player.AdsConfig
import alsania.TrackSelectionState
import app.cache.ConfigHolder
import app.cache.SharedHelperHolder
import app.di2.SwitchingProvider
import dagger.internal.Provider
import ads.model.AutoPlayMode
import ads.model.UiElement
import media.config.PlayerConfig
import media.session.SessionModule as ModuleA

internal class ComponentProvider(
    private val module: SwitchingProvider,
    private val providerId: Int,
) : Provider<Any> {

    /**
     * The secondary constructor always selects id 4 and does not use moduleA.
     */
    constructor(moduleA: ModuleA, module: SwitchingProvider) : this(module, 4)

    /**
     * Each cast throws ClassCastException if module.instance is not the type the chosen id
     * expects.
     */
    override fun get(): Any = when (providerId) {
        0 -> AdBreakLoader(module.instance as AdSessionFactory)
        1 -> TrackSelectionState(module.instance as PlayerConfig)
        2 -> AdSourceHolder()
        3 -> GalveZoTracker()
        4 -> (module.instance as Context).run {
            // Mode 0 is Context.MODE_PRIVATE.
            getSharedPreferences("026433e40b436a8d1b14695e0579aa1b", 0)
        }

        // The break setting prefers ima.adBreakConfig and falls back to beforeInitialization, and
        // the UI elements prefer ima.uiElements and fall back to imaUiElements. For example, with
        // no adBreakConfig set, beforeInitialization is used.
        5 -> (module.instance as PlayerConfig).let { holder ->
            holder.advertisingConfig.let { config ->
                holder.tweaksConfig.reuseAdsLoaderAcrossImaAds.let { enabled ->
                    AutoPlayMode.DEFAULT.let { _ ->
                        config.ima.let { imaConfig ->
                            (if (imaConfig.adBreakConfig != null) imaConfig.adBreakConfig else config.beforeInitialization).let { adBreak ->
                                (imaConfig.uiElements ?: config.imaUiElements).let { uiElements ->
                                    val adSourceHolderList = config.companionAdContainers
                                    val internalImaConfig = InternalImaConfig(
                                        beforeInitialization = adBreak,
                                        preferredUiElements = uiElements as List<UiElement>?,
                                        preferredUiType = imaConfig.preferredUiType
                                    )

                                    // The unnamed second argument is the
                                    // reuseAdsLoaderAcrossImaAds tweak.
                                    AdsConfig(
                                        companionAdContainers = adSourceHolderList,
                                        enabled,
                                        internalImaConfig
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        else -> ConfigHolder(ModuleA(), module.instance as SharedHelperHolder, ModuleA())
    }
}
