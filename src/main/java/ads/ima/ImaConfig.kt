package ads.ima

import ads.model.AutoPlayMode
import app.player3.AdBreakConfig

/**
 * Settings for ads played through IMA. An unset value falls back to the matching value of the
 * advertising config.
 */
data class ImaConfig(
    val adBreakConfig: AdBreakConfig? = null,
    val uiElements: List<Any>? = null,
    /** The preferred IMA UI (app/ads/ComponentProvider case 5 hands it to the ads config). */
    val preferredUiType: AutoPlayMode = AutoPlayMode.DEFAULT,
)
