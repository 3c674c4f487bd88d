package ads.config

import ads.model.AdTag

/**
 * What a break tells of the ad it plays (ads/manager/AdBreakDetails implements it): its id, the tag
 * of its current source, its position ("content type") and the content duration it replaces, in
 * seconds. The getters are functions, as AdBreakDetails (Java) and DefaultImaAdBreak override them
 * as such; the id is a property, as DefaultImaAdBreak overrides it as one.
 */
interface AdBreakInfo : ads.model.AdConfig {
    val id: String

    fun getPrimaryAd(): AdTag

    fun getContentType(): String

    fun getDuration(): Double?
}
