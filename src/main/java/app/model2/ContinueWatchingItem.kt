/*
 * Records an item's id and watch progress as an Int, with its duration as a Float.
 */
package app.model2

data class ContinueWatchingItem(
    val id: String,
    val progress: Int,
    val duration: Float
)
