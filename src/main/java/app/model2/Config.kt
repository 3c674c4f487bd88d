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
    val settings: ConfigSettings = ConfigSettings(key = "", url = ""),
    val deeplinks: List<DeeplinkRule> = emptyList(),
)

/** The config's feature switches. */
data class Features(val enabled: Boolean)

/** The app settings named by the config: a key and a URL. */
data class ConfigSettings(val key: String, val url: String)

/** A deep-link rule of the config: a page whose endpoint ends with url is a deep-link target. */
data class DeeplinkRule(val url: android.net.Uri, val enabled: Boolean)
