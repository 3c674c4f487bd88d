/*
 * Player event wrapping one Cue, with data-class equality based on that cue.
 */
package app.playback.events

import app.cue.Cue

data class CueEnter(val cue: Cue) : PlayerEvent()
