package app.model2

/**
 * menu holds untyped entries; readers must check each element's type.
 */
data class Config(
    val version: String,
    val endpoints: EndpointConfig,
    val theme: Theme,
    val menu: List<ItemWithMap>,
)
