package ads.model2

import ui.NamedUi

/**
 * Represents an interstitial ad item.
 *
 * @property id Unique identifier for the interstitial.
 * @property duration Optional duration of the interstitial.
 * @property plannedDuration Optional planned duration of the interstitial.
 * @property interstitialType The type of interstitial, represented by NamedUi.
 * @property customAttributes Custom attributes for the interstitial ad.
 */
data class Interstitial(
    val id: String,
    val duration: Double?,
    val plannedDuration: Double?,
    val interstitialType: NamedUi,
    val customAttributes: Map<*, *>,
) : LabeledItem(interstitialType.name)
