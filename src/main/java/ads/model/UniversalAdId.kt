package ads.model

/**
 * The creative's universal ad id and the registry that issued it.
 */
data class UniversalAdId(@JvmField val idRegistry: String?, @JvmField val value: String?)
