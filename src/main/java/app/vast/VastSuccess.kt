package app.vast

import ads.VastAd

/**
 * One resolved ad paired with the wrapper list it came through.
 */
data class Success(
    val ad: VastAd,
    val wrappers: List<*>
) : Item
