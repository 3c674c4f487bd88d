package ads.model

/**
 * UI settings of a linear ad; requestsUi asks for the player UI while the ad plays.
 */
data class PlayerWarningHolder(@JvmField val requestsUi: Boolean)
