/*
 * Immutable IMA ad settings: the config applied before initialization, the preferred UI elements,
 * and the preferred UI type. hashCode and toString are written by hand and include a slot for
 * onAdsManagerAvailable, which is not a property. equals stays generated over the three
 * properties, which keeps it consistent with the hash.
 */
package ads.manager

import app.player3.AdBreakConfig
import ads.model.AutoPlayMode
import ads.model.UiElement

internal data class InternalImaConfig(
    val beforeInitialization: AdBreakConfig?,
    val preferredUiElements: List<UiElement>?,
    val preferredUiType: AutoPlayMode
) {
    override fun hashCode(): Int {
        var result = beforeInitialization?.hashCode() ?: 0
        // onAdsManagerAvailable is always null and adds nothing to the hash
        result = 31 * result
        result = 31 * result + (preferredUiElements?.hashCode() ?: 0)
        result = 31 * result + preferredUiType.hashCode()
        return result
    }

    override fun toString(): String =
        "InternalImaConfig(beforeInitialization=$beforeInitialization, onAdsManagerAvailable=null, preferredUiElements=$preferredUiElements, preferredUiType=$preferredUiType)"
}
