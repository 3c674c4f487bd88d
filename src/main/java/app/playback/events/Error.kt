/*
 * Player event implementing ErrorData with an ErrorCode, a message, an optional serializable
 * payload and optional deficiency data.
 */
package app.playback.events

import app.error.DeficiencyData
import app.error.ErrorCode
import app.error.ErrorData
import java.io.Serializable

data class Error(
  override val code: ErrorCode,
  override val message: String,
  override val data: Serializable?,
  val deficiencyData: DeficiencyData?
) : ErrorData, PlayerEvent() {
  /**
   * The no-argument form fills in the General code and a fixed ad-inactive message, and leaves
   * data and deficiencyData null.
   */
  constructor() : this(
    ErrorCode.General,
    "Ad playback became inactive unexpectedly.",
    null,
    null
  )
}
