package ads.model

/**
 * An ad tag: the URL to request and the type of document it returns.
 */
data class AdTag(@JvmField val url: String, @JvmField val type: AdTagType)
