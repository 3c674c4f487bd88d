/*
 * Wraps the content of one extension as a string.
 */
package ads.vast.model

data class Extension(val content : String)
