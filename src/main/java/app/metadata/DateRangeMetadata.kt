/*
 * Holds one date-range metadata entry with its timing fields and client attributes, and reports
 * its type as DATERANGE.
 */
package app.metadata

import app.typed.Typed

data class DateRangeMetadata(
  val id: String,
  val classLabel: String?,
  val startDate: Double,
  val duration: Double?,
  val plannedDuration: Double?,
  val endOnNext: Boolean,
  val clientAttributes: Map<*, *>
) : Typed {
  override val type: String
    get() = "DATERANGE"
}
