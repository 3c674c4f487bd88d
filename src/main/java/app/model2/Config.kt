package app.model2

/**
 * menu holds untyped entries; readers must check each element's type.
 */
data class Config(
    val version: String,
    val endpoints: EndpointConfig,
    val theme: Theme,
    val menu: List<ItemWithMap>,
    // The structure API carries no feature flags, so the flag that ConfigInitializer stores is off.
    val features: Features = Features(enabled = false),
    // The structure API carries neither app settings nor deep-link rules, so both stay empty.
    val settings: Settings = Settings(),
    val deeplinks: List<DeeplinkRule> = emptyList(),
)

/** The app-wide settings: display (MainActivity) and the settings key and URL (ContentViewModel). */
data class Settings(
    val isIPTVMode: Boolean = false,
    val backgroundImage: String = "",
    val key: String = "",
    val url: String = "",
)

/** The config's feature switches. */
data class Features(val enabled: Boolean)

/** A deep-link rule of the config: a page whose endpoint ends with url is a deep-link target. */
data class DeeplinkRule(val url: android.net.Uri, val enabled: Boolean)
