/*
 * Pairs a filter option's id with its title; both are required.
 */
package app.model2

data class FilterOption(
    val id: String,
    val title: String
)
