/*
 * Pairs a required content id with a title that may be null.
 */
package app.model2

data class ContentInfo (val id: String, val title: String?)
