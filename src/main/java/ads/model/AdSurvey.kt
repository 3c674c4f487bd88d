package ads.model

/**
 * A survey resource attached to a VAST ad.
 */
data class AdSurvey(val uri: String?, val type: String?)
