package ads.model

/**
 * The advertiser named in a VAST ad.
 */
data class Advertiser(val name: String?, val id: String?)
