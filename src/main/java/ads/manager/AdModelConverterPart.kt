package ads.manager

import ads.model.AdTag
import ads.model.AdTagType
import ads.model2.Bitmovin
import ads.model2.Ima
import ads.model2.Interstitial
import ads.model2.LabeledItem
import ads.model2.Progressive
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

    /**
     * AdModelConverter.kt's createAdInfo (AdBreakDetails builds the break's tags with it). LabeledItem
     * is an abstract Java class here, not sealed, so the when needs an else; its only subtypes are
     * the four listed.
     */
    @JvmStatic
    fun createAdInfo(item: LabeledItem, tagType: AdTagType?): AdTag {
        val label = item.label
        // An explicit tagType wins. Otherwise only Bitmovin maps to Vast.
        val type = tagType ?: when (item) {
            is Bitmovin -> AdTagType.Vast
            is Ima -> AdTagType.Unknown
            is Progressive -> AdTagType.Unknown
            is Interstitial -> AdTagType.Unknown
            else -> AdTagType.Unknown
        }
        return AdTag(label, type)
    }
}
