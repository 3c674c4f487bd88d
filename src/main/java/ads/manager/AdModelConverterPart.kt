package ads.manager

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import dagger.internal.Provider

/**
 * The member of AdModelConverter.kt that the player graph (app/di2/AppComponent2) uses; that file
 * stays excluded until the rest of it does. instance: the graph's IMA SDK settings binding, which
 * ComponentFactory2 hands to the ads loader manager: new settings from the IMA SDK factory.
 */
object AdModelConverter {
    @JvmField
    val instance: Provider<ImaSdkSettings> = Provider { ImaSdkFactory.getInstance().createImaSdkSettings() }

    /** The playlist component's (app/di2/ComponentImpl) provider of ServiceLocator kind 21. */
    @JvmField
    val secondaryCacheKey = app.selection.ServiceLocator(21)
}
