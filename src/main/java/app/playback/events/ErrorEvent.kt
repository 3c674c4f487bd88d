/*
 * Source event implementing ErrorData with an ErrorCodeNative, a message, an optional serializable
 * payload and optional deficiency data.
 */
package app.playback.events

import app.error.DeficiencyData
import app.error.ErrorCodeNative
import app.error.ErrorData
import java.io.Serializable

data class ErrorEvent(
  override val code: ErrorCodeNative,
  override val message: String,
  override val data: Serializable?,
  val deficiencyData: DeficiencyData?
) : SourceEvent(), ErrorData {
  /**
   * Prints the name Error rather than ErrorEvent, so its text reads the same as the player-side
   * Error event.
   */
  override fun toString(): String =
    "Error(code=$code, message=$message, data=$data, deficiencyData=$deficiencyData)"
}
