package app.model2

/**
 * Filter attached to a list section and its options.
 */
data class ItemFilter(
    val id: String,
    val type: String,
    val options: ArrayList<FilterOption>
)
