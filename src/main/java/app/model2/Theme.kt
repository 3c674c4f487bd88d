/*
 * Holds two nullable colour strings, two required logo URL strings and the isRBP flag.
 */
package app.model2

data class Theme(
    val primaryBackgroundColor: String?,
    val primaryBrandColor: String?,
    val logoUrl: String,
    val logoUrlAlt: String,
    val isRBP: Boolean
)
