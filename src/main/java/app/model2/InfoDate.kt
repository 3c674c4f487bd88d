/*
 * Pairs a java.util.Date that may be null with a required texte string.
 */
package app.model2

import java.util.Date

data class InfoDate(val date: Date?, val texte: String)
