/*
 * Pairs an image URL with its alt text; both are required.
 */
package app.model2

data class Image(val url: String, val alt: String)
