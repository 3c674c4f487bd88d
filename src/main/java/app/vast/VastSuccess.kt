/*
 * Holds a resolved ad with its wrapper list, as an Item.
 */
package app.vast

import vast.VastAd

data class Success(
    val ad: VastAd,
    val wrappers: List<*>
) : Item
