/*
 * Source event carrying one message string, which its toString prints under the name Info.
 */
package app.playback.events

data class InfoEvent(val message: String) : SourceEvent() {
  override fun toString(): String = "Info(message=$message)"
}
