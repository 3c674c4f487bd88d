package ads.model2

/**
 * Represents a progressive streaming source.
 *
 * @property url The URL of the progressive streaming source.
 */
data class Progressive(
    val url: String,
) : LabeledItem(url)
