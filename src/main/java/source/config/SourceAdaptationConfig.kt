package source.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Adaptation settings of one source: the share of the measured bandwidth that quality selection
 * may use, or null for the player's own setting.
 */
@Parcelize
data class SourceAdaptationConfig(
    @JvmField val bandwidthFractionAvailableToUse: Float? = null,
) : Parcelable
