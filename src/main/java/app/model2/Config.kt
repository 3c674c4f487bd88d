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
    // The structure API carries no settings block either: no IPTV mode and no background image.
    val settings: Settings = Settings(),
)

/** The app-wide display settings that MainActivity reads. */
data class Settings(val isIPTVMode: Boolean = false, val backgroundImage: String = "")

/** The config's feature switches. */
data class Features(val enabled: Boolean)
