/*
 * Player event carrying the started ad break, which may be null.
 */
package app.playback.events

import ads.model.AdBreak

data class AdBreakStarted(val adBreak: AdBreak?) : PlayerEvent()
