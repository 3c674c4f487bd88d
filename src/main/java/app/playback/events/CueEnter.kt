package app.playback.events

import media.model.Cue

/**
 * Ad-side event whose equality rests only on the entered cue.
 */
data class CueEnter(val cue: Cue) : PlayerEvent()
