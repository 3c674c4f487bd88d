/*
 * Holds availability text plus an icon string that may be null.
 */
package app.model2

data class ItemAvailability(val text: String, val icon: String?) {
}
