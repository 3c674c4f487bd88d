package ads.breaks

import ads.model.AdTag

/**
 * The IMA break's waterfall (ads/manager/DefaultImaAdBreak implements it): on top of what
 * ads.config.AdBreakInfo tells, the tags to fall back on and the index of the one in use (null
 * while the primary tag is).
 */
interface AdBreakInfo : ads.config.AdBreakInfo {
    val fallbackTags: Array<AdTag>

    val currentFallbackIndex: Int?
}
