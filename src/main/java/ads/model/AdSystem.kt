package ads.model

/**
 * The ad server that returned a VAST ad, with its optional version.
 */
data class AdSystem(@JvmField val name: String, @JvmField val version: String?)
