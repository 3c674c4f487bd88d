package app.playback.events

import app.cue.Cue

/**
 * Not a data class because cue is set after construction; equals, hashCode and toString throw
 * until it is.
 */
class CueExit : PlayerEvent() {
  // Set after construction by the code that fires the event
  lateinit var cue: Cue

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CueExit) return false
    return cue == other.cue
  }

  override fun hashCode(): Int = cue.hashCode()

  override fun toString(): String = "CueExit(cue=$cue)"
}
